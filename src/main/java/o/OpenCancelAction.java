/*
 * Capture listener that completes the given future with null on the first completed capture it
 * receives, then unregisters itself from the camera access so it acts only once.
 */
package o;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class OpenCancelAction extends CaptureListener {
  final CallbackToFutureAdapter.Completer completer;
  final CameraStateObserver observer;
  final CameraAccess cancelListener;

  public OpenCancelAction(CameraStateObserver observer, CallbackToFutureAdapter.Completer completer,
      CameraAccess cancelListener) {
    this.observer = observer;
    this.completer = completer;
    this.cancelListener = cancelListener;
  }

  @Override
  public final void onCaptureCompleted(CaptureOutcome detail) {
    completer.set(null);
    ((CameraAccessImpl) cancelListener).removeCaptureListener(this);
  }
}
