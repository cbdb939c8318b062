package o;

/**
 * Holds the data type that CameraPreview's listener receives with an event.
 */
public final class EGLSurfaceTexture {
    private EGLSurfaceTexture() {
    }

    public static class read {
    }
}
