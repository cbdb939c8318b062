package o;

import android.util.Size;

/**
 * Builds a camera's capture session again for a listener at a size.
 */
public interface SessionController {
    void rebuildSession(String cameraId, SessionListener listener, Size size);
}
