/*
 * Exposes any ObservableSource as an Observable by handing each subscribing observer straight to
 * the source, adding no operators or state.
 */
package o;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

public final class SourceObservable<T> extends Observable<T>
{
    private ObservableSource<T> source;
    
    public SourceObservable(final ObservableSource<T> source) {
        this.source = source;
    }
    
    @Override
    public final void subscribeActual(final Observer<? super T> observer) {
        this.source.subscribe(observer);
    }
}
