/*
 * Forwards SurfaceTexture frame notifications to a FrameRenderer by setting its frameAvailable
 * flag to true; it only sets the flag and never clears it.
 */
package app;

import android.graphics.SurfaceTexture;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {

    private FrameRenderer renderer;

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        this.renderer.frameAvailable.set(true);
    }

    public FrameAvailableListener(FrameRenderer renderer) {
        this.renderer = renderer;
    }
}
