package o;

/**
 * Collects values of type T into a container of type A, finished into a result of type R.
 */
public interface StreamCollector<T, A, R> {
    ValueSupplier<A> supplier();

    Accumulator<A, T> accumulator();

    MappingFunction<A, R> finisher();
}
