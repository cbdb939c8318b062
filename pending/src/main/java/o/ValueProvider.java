package o;

public interface ValueProvider {

    // Evaluated once when the interface is initialized.
    public static final boolean INITIALIZED = initialize();

    static boolean initialize() {
        // The stream is thrown away, and INITIALIZED is always true.
        ValueStream.just(Double.valueOf(1.0d));
        return true;
    }

    ValueStream<Double> provideValue();
}
