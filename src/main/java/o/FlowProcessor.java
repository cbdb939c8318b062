/*
 * Joins an observer of T with a publisher of R in one type.
 */
package o;

public abstract interface FlowProcessor<T, R>
    extends FlowObserver<T>, FlowPublisher<R>
{}
