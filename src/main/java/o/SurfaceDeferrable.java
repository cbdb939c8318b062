/*
 * A DeferrableSurface backed by a Surface known up front; provideSurface wraps it in an
 * already-completed future, so consumers get it without waiting.
 */
package o;

import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;

public final class SurfaceDeferrable extends DeferrableSurface {
    private final Surface surface;

    public SurfaceDeferrable(Surface surface) {
        this.surface = surface;
    }

    @Override
    public final ListenableFuture<Surface> provideSurface() {
        return Futures.immediateFuture(surface);
    }
}
