/*
 * An event whose constructor keeps none of its arguments and whose invoke does nothing.
 */
package o;

public final class EndPositionAction
  implements EventNotifier.Event
{
  public EndPositionAction(MediaEventDispatcher.ListenerEntry listener, boolean flag) {}
  
  @Override
  public final void invoke(Object paramObject) {}
}
