package internal;

import io.reactivex.Observable;
import app.UpstreamObservable;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.Observer;
import io.reactivex.internal.observers.DisposableLambdaObserver;

/**
 * Wraps an existing {@link Observable} and subscribes to it through a {@link DisposableLambdaObserver}
 * that carries the given {@link Consumer} and {@link Action}.
 */
public final class ObservableWrapper<T> extends UpstreamObservable<T, T> {

    /**
     * Handed to every DisposableLambdaObserver created by this wrapper.
     */
    private final Consumer<? super Disposable> consumer;

    private final Action action;

    /**
     * Constructs a new {@link ObservableWrapper}
     * @param source Base Observable to wrap
     */
    public ObservableWrapper(
            final Observable<T> source,
            final Consumer<? super Disposable> onAfterNext,
            final Action onDispose
    ) {
        super( source );

        this.consumer = onAfterNext;
        this.action = onDispose;
    }

    @Override
    public final void subscribeActual(final Observer<? super T> s) {
        // Each subscription gets its own DisposableLambdaObserver that wraps the downstream observer.
        source.subscribe( new DisposableLambdaObserver<>( s, this.consumer, this.action ) );
    }

}
