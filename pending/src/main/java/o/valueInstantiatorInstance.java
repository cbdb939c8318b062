package o;

import io.reactivex.Observable;

public final class valueInstantiatorInstance<T> extends getSetterInfo<T, T> {
    public valueInstantiatorInstance(Observable<T> observable) {
        super(observable);
    }

    @Override
    public final void subscribeActual(simpleAsEncoded<? super T> observer) {
        // Every subscription gets its own wrapper, so observers share no state.
        this.source.subscribe(new _deserializeIfNatural<>(observer));
    }
}
