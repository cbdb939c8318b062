/*
 * An event whose constructor keeps none of its load details, media info, error or flag, and whose
 * invoke does nothing.
 */
package o;

import java.io.IOException;

public final class StartPositionAction
  implements EventNotifier.Event
{
  public StartPositionAction(MediaEventDispatcher.ListenerEntry listener, LoadInfo loadInfo, MediaInfo mediaInfo, IOException error, boolean flag) {}
  
  @Override
  public final void invoke(Object paramObject) {}
}
