package o;

/**
 * Told of each completed capture of the camera that it is added to.
 */
public abstract class CaptureListener {
    public void onCaptureCompleted(CaptureOutcome detail) {
    }
}
