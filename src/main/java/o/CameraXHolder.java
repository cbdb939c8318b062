/*
 * A ValueFunction whose apply ignores its argument and returns the held CameraX's shutdown result.
 */
package o;

import androidx.camera.core.CameraX;

public final class CameraXHolder implements ValueFunction {
    public final CameraX camera;

    public CameraXHolder(CameraX x) {
        camera = x;
    }

    @Override
    public final Object apply(Object obj) {
        return camera.shutdown();
    }
}
