/*
 * Read callback whose constructor ignores its request and target and whose read discards every
 * result.
 */
package o;

public final class NoOpReadListener implements CallbackInterfaces.ReadCallback {
  public NoOpReadListener(ReadSource.Request request, ReadTarget target) {}

  @Override
  public final void read(Object result) {
  }
}
