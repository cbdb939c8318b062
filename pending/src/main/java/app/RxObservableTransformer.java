package app;

import io.reactivex.Observable;

public interface RxObservableTransformer<Upstream, Downstream> {
    /**
     * Takes the upstream Observable and returns the source for downstream subscribers.
     */
    RxObservableSource<Downstream> apply(Observable<Upstream> upstream);
}
