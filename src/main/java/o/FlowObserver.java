/*
 * Callbacks an observer receives: its subscription, each item of type T, completion and errors.
 */
package o;

public abstract interface FlowObserver<T>
{
  public abstract void onComplete();
  
  public abstract void onError(Throwable error);
  
  public abstract void onNext(T item);
  
  public abstract void onSubscribe(FlowSubscription subscription);
}
