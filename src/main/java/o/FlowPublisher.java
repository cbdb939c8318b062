/*
 * A source of items of type T that an observer attaches to through subscribe.
 */
package o;

public abstract interface FlowPublisher<T>
{
  public abstract void subscribe(FlowObserver<? super T> observer);
}
