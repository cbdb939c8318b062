/*
 * A callback that ignores its constructor arguments and every result.
 */
package o;

public final class EmptyCallback
  implements Callbacks.Callback
{
  public EmptyCallback(Holders.Holder paramHolder, Listener paramListener) {}
  
  @Override
  public final void onResult(Object paramObject) {}
}
