package o;

/**
 * The source that o.ParallelFlowable.from takes: Reactive Streams' served Publisher under the name
 * the code uses.
 */
public interface StreamPublisher<T> extends org.reactivestreams.Publisher<T> {
}
