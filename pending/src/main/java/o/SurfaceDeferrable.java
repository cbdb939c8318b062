package o;

import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;

public final class SurfaceDeferrable extends DeferrableSurface {
    private final Surface surface;

    public SurfaceDeferrable(Surface surface) {
        this.surface = surface;
    }

    /**
     * Already-completed future, so consumers get the constructor's surface without waiting.
     */
    @Override
    public final PendingResult<Surface> provideSurface() {
        return FutureUtils.immediateFuture(surface);
    }
}
