package o;

/**
 * The parallel flowable that o.ParallelFlowable.from assembles, holding the source, parallelism
 * and prefetch of the call.
 */
final class ParallelFromSource<T> extends ParallelFlowable<T> {
    final StreamPublisher<? extends T> source;
    final int parallelism;
    final int prefetch;

    ParallelFromSource(StreamPublisher<? extends T> source, int parallelism, int prefetch) {
        this.source = source;
        this.parallelism = parallelism;
        this.prefetch = prefetch;
    }
}
