/*
 * Inserts an ObservableOperator between an upstream source and each subscriber. For every
 * subscription it asks the operator to wrap the incoming Observer, then subscribes the returned
 * Observer to the upstream.
 */
package o;

import app.UpstreamObservable;
import io.reactivex.ObservableOperator;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class LiftOperator<R, T> extends UpstreamObservable<T, R> {
    /**
     * Despite its name this field holds the operator; the upstream is super.source.
     */
    private ObservableOperator<? extends R, ? super T> source;

    public LiftOperator(ObservableSource<T> producer, ObservableOperator<? extends R, ? super T> operator) {
        super(producer);
        this.source = operator;
    }

    @Override
    public final void subscribeActual(Observer<? super R> observer) {
        Observer parent;
        try {
            // A null Observer from the operator is rejected with a message naming the operator.
            parent = ObjectHelper.requireNonNull(this.source.apply(observer),
                    "Operator " + this.source + " returned a null Observer");
        } catch (NullPointerException e) {
            // NullPointerException, including the null-Observer case above, propagates unchanged.
            throw e;
        } catch (Throwable e) {
            // Other failures are reported and wrapped so that only an unchecked exception escapes
            Exceptions.throwIfFatal(e);
            // The failure is also reported to the global RxJava error handler before being
            // wrapped.
            RxJavaPlugins.onError(e);
            NullPointerException wrapped = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            wrapped.initCause(e);
            throw wrapped;
        }
        // Upstream is subscribed only after the operator returned a usable Observer.
        super.source.subscribe(parent);
    }
}
