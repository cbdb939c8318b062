/*
 * One-method transformer from an Observable of one type to an ObservableSource of another.
 */
package app;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public interface RxObservableTransformer<Upstream, Downstream> {
    ObservableSource<Downstream> apply(Observable<Upstream> upstream);
}
