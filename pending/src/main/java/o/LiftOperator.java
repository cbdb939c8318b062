package o;

public final class LiftOperator<R, T> extends UpstreamObservable<T, R> {
    private ObserverOperator<? extends R, ? super T> source;

    public LiftOperator(ObservableProducer<T> producer, ObserverOperator<? extends R, ? super T> operator) {
        super(producer);
        this.source = operator;
    }

    @Override
    public final void subscribeActual(StreamObserver<? super R> observer) {
        StreamObserver parent;
        try {
            // A null observer from the operator raises a NullPointerException, which the next
            // clause rethrows unchanged.
            parent = NullChecks.requireNonNull(this.source.apply(),
                    "Operator " + this.source + " returned a null Observer");
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            // Other failures are reported and wrapped so that only an unchecked exception escapes
            ReactiveHelpers.throwIfFatal(e);
            ErrorHooks.onError(e);
            NullPointerException wrapped = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            wrapped.initCause(e);
            throw wrapped;
        }
        // The upstream is subscribed with the operator's observer, not with the one passed in.
        this.upstream.subscribe(parent);
    }
}
