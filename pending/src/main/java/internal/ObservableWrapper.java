package internal;

import io.reactivex.Observable;

/**
 * Wraps an existing {@link Observable} and subscribes to it through a {@link CallbackObserver}
 * that carries the given {@link ValueConsumer} and {@link Callback}.
 */
public final class ObservableWrapper<T> extends SourceObservable<T, T> {

    /**
     * Handed to every CallbackObserver created by this wrapper.
     */
    private final ValueConsumer<? super SubscriptionHandle> consumer;

    private final Callback action;

    /**
     * Constructs a new {@link ObservableWrapper}
     * @param source Base Observable to wrap
     */
    public ObservableWrapper(
            final Observable<T> source,
            final ValueConsumer<? super SubscriptionHandle> onAfterNext,
            final Callback onDispose
    ) {
        super( source );

        this.consumer = onAfterNext;
        this.action = onDispose;
    }

    @Override
    public final void subscribeActual(final ValueObserver<? super T> s) {
        // Each subscription gets its own CallbackObserver that wraps the downstream observer.
        source.subscribe( new CallbackObserver<>( s, this.consumer, this.action ) );
    }

}
