/*
 * Completion callback for CameraStateObserver's open chain. Either outcome clears the observer's
 * openFuture reference. On failure it also unregisters from the camera every capture listener
 * collected in the shared list, then empties the list so no stale listener stays attached.
 */
package o;

import androidx.camera.core.impl.utils.futures.FutureCallback;

import java.util.Iterator;
import java.util.List;

final class OpenFailureCallback implements FutureCallback {
  final CameraStateObserver owner;
  final List pendingListeners;
  final CameraAccess cancelListener;

  OpenFailureCallback(CameraStateObserver observer, List list, CameraAccess cancelListener) {
    owner = observer;
    pendingListeners = list;
    this.cancelListener = cancelListener;
  }

  @Override
  public final void onFailure(Throwable throwable) {
    owner.openFuture = null;
    if (!pendingListeners.isEmpty()) {
      Iterator iterator = pendingListeners.iterator();

      while(iterator.hasNext()) {
        CaptureListener listener = (CaptureListener)iterator.next();
        ((CameraAccessImpl) this.cancelListener).removeCaptureListener(listener);
      }

      pendingListeners.clear();
    }
  }

  @Override
  public final void onSuccess(Object result) {
    owner.openFuture = null;
  }
}
