package o;

/**
 * The event that CameraPreview's listener is told of.
 */
public class CameraEvent {
}
