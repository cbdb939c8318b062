package o;

/**
 * The parallel flowable that o.ParallelFlowable.from assembles; it takes nothing from the call.
 */
final class ParallelFromSource<T> extends ParallelFlowable<T> {
}
