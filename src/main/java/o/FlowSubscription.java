/*
 * Handle an observer uses to ask for count more items, or to cancel.
 */
package o;

public abstract interface FlowSubscription
{
  public abstract void cancel();
  
  public abstract void request(long count);
}
