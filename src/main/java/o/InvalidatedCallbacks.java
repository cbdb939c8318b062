/*
 * Hands out one shared CallbackRegistry through a factory. Every get call returns the same
 * INSTANCE, cast to the requested type parameter, which works because the class has no instance
 * fields.
 */
package o;

public final class InvalidatedCallbacks<R> implements CallbackRegistry<R> {
    static final InvalidatedCallbacks<?> INSTANCE = new InvalidatedCallbacks();
    private static final CallbackProvider<?> FACTORY = new Factory();

    @SuppressWarnings("unchecked")
    public static <R> CallbackProvider<R> factory() {
        return (CallbackProvider<R>) FACTORY;
    }

    public static final class Factory<R> implements CallbackProvider<R> {
        @Override
        public final CallbackRegistry<R> get() {
            //noinspection unchecked
            return (CallbackRegistry<R>) INSTANCE;
        }
    }
}
