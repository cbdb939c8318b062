package o;

import io.reactivex.Observable;

public interface ValueProvider {

    // Evaluated once when the interface is initialized.
    public static final boolean INITIALIZED = initialize();

    static boolean initialize() {
        // The stream is thrown away, and INITIALIZED is always true.
        Observable.just(Double.valueOf(1.0d));
        return true;
    }

    Observable<Double> provideValue();
}
