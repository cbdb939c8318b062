/*
 * Shows a camera preview by placing a SurfaceView, sized to the requested resolution, in a parent
 * FrameLayout and handing its Surface to a SurfaceRequest once the surface reports exactly that
 * size. onSurfaceRequested stores the resolution and listener, rebuilds the view, registers a
 * cancellation runnable on the request's pending result and posts the request onto the view's
 * queue. The inner SurfaceCallback holds the pending request and target size shared with those
 * runnables. surfaceChanged records the real size and retries delivery, while surfaceDestroyed
 * either signals the delivered request or fails an undelivered one, then clears all of its state.
 */
package app;

import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.DeferrableSurface;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class SurfaceViewPreview extends PreviewImplementation {
    public SurfaceView surfaceView;
    public final SurfaceCallback surfaceCallback = new SurfaceCallback();
    public SurfaceListener surfaceListener;

    public SurfaceViewPreview(FrameLayout frameLayout, PreviewTransform previewTransform) {
        super(frameLayout, previewTransform);
    }

    @Override // app.PreviewImplementation
    final void onSurfaceRequested(SurfaceRequest surfaceRequest, SurfaceListener listener) {
        // The resolution must be set before initializePreview runs, because that method requires
        // it to be non-null and sizes the new view from it.
        this.resolution = surfaceRequest.read;
        this.surfaceListener = listener;
        initializePreview();
        // Both the cancellation runnable and the surface result listener run on this main-thread
        // executor.
        Executor executor = MainThreadExecutors.of(this.surfaceView.getContext());
        SurfaceViewPreviewCallbacks.RequestCancelledRunnable cancelledRunnable = new SurfaceViewPreviewCallbacks.RequestCancelledRunnable(this);
        PendingResult future = surfaceRequest.IconCompatParcelizer.IconCompatParcelizer;
        // If the request has no pending result, no cancellation runnable is registered.
        if (future != null) {
            future.addListener(cancelledRunnable, executor);
        }
        // Posting defers this step to the view's message queue, so it runs after the new view has
        // been added to the parent.
        this.surfaceView.post(new SurfaceViewPreviewCallbacks.SetRequestRunnable(this, surfaceRequest));
    }

    @Override // app.PreviewImplementation
    final void initializePreview() {
        Objects.requireNonNull(this.parent);
        Objects.requireNonNull(this.resolution);
        // Each call builds a fresh SurfaceView; removeAllViews below leaves it as the parent's
        // only child.
        this.surfaceView = new SurfaceView(this.parent.getContext());
        this.surfaceView.setLayoutParams(new FrameLayout.LayoutParams(this.resolution.getWidth(), this.resolution.getHeight()));
        this.parent.removeAllViews();
        this.parent.addView(this.surfaceView);
        // The same surfaceCallback instance is registered on every recreated view, so its state
        // carries across views until surfaceDestroyed resets it.
        this.surfaceView.getHolder().addCallback(this.surfaceCallback);
    }

    @Override // app.PreviewImplementation
    final View getPreview() {
        return this.surfaceView;
    }

    @Override // app.PreviewImplementation
    final void onAttached() {
    }

    @Override // app.PreviewImplementation
    final void onDetached() {
    }

    @Override // app.PreviewImplementation
    final PendingResult<Void> waitForReady() {
        // A SurfaceView needs no extra setup, so readiness is reported at once.
        return PendingResults.immediate((Object) null);
    }

    public final class SurfaceCallback implements SurfaceHolder.Callback {
        public boolean surfaceProvided = false;
        public SurfaceRequest surfaceRequest;
        private Size currentSize;
        public Size targetSize;

        @Override // android.view.SurfaceHolder.Callback
        public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        }

        SurfaceCallback() {
        }

        // Hands the surface to the pending request once the surface has reached the requested size.
        public final boolean provideSurfaceIfReady() {
            Surface surface = SurfaceViewPreview.this.surfaceView.getHolder().getSurface();
            // surfaceChanged can fire repeatedly, and this flag keeps the surface from being
            // handed to the same request twice.
            if (!this.surfaceProvided) {
                SurfaceRequest request = this.surfaceRequest;
                // For example, with a target of 1920x1080, a change to 1280x720 returns false, and
                // a later change to 1920x1080 delivers the surface.
                if (request != null && this.targetSize != null && this.targetSize.equals(this.currentSize)) {
                    request.provideSurface(surface, MainThreadExecutors.of(SurfaceViewPreview.this.surfaceView.getContext()), new SurfaceViewPreviewCallbacks.SurfaceResultListener(this));
                    this.surfaceProvided = true;
                    SurfaceViewPreview.this.notifySurfaceProvided();
                    return true;
                }
            }
            return false;
        }

        @Override // android.view.SurfaceHolder.Callback
        public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
            // The SurfaceHolder.Callback arguments are format, width and height, so the first int
            // is ignored.
            this.currentSize = new Size(i2, i3);
            provideSurfaceIfReady();
        }

        @Override // android.view.SurfaceHolder.Callback
        public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            if (this.surfaceProvided) {
                SurfaceRequest request = this.surfaceRequest;
                if (request != null) {
                    request.AudioAttributesCompatParcelizer.IconCompatParcelizer();
                }
            } else {
                SurfaceRequest request2 = this.surfaceRequest;
                if (request2 != null) {
                    request2.AudioAttributesImplApi26Parcelizer.IconCompatParcelizer(new DeferrableSurface.SurfaceUnavailableException("Surface request will not complete."));
                }
            }
            // The reset happens in both branches, so the next surface and request start
            // unprovided.
            this.surfaceProvided = false;
            this.surfaceRequest = null;
            this.currentSize = null;
            this.targetSize = null;
        }
    }
}
