package o;

/**
 * A camera that capture listeners are added to.
 */
public interface CameraAccess {
}
