package o;

import io.reactivex.Observable;

public final class SourceObservable<T> extends Observable<T>
{
    private SubscribableSource<T> source;
    
    public SourceObservable(final SubscribableSource<T> source) {
        this.source = source;
    }
    
    /**
     * The observer goes straight to the source with no wrapping or added checks.
     */
    @Override
    public final void subscribeActual(final StreamObserver<? super T> observer) {
        this.source.subscribe(observer);
    }
}
