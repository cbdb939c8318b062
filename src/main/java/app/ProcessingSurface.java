/*
 * Sets up a MetadataImageReader of the given size and format that holds two images, sends its
 * available images to a handler built from this object, and exposes the reader's surface as this
 * deferrable surface. When the source surface's future resolves, its surface goes to the output
 * provider under the shared lock. The same lock guards the released flag. release sets that flag
 * once, after closing the reader, its surface and the source, and getImageListener checks it
 * before handing out the capture callback.
 */
package app;

import android.os.Handler;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.MetadataImageReader;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CaptureStage;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.futures.FutureCallback;
import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledExecutorService;

// A deferrable surface fed by a MetadataImageReader whose output goes to a SurfaceOutputProvider
public final class ProcessingSurface extends DeferrableSurface {
    final CaptureStage processorNode;
    /**
     * Monitor for provideSurface, getImageListener, release and the output-surface callback.
     */
    public final Object lock;
    public final SurfaceOutputProvider outputSurface;
    /**
     * Set only by release, and only after the reader, surface and source surface are closed.
     */
    public boolean released = false;
    final Surface surface;
    private final Size size;
    private final Handler handler;
    final MetadataImageReader imageReader;
    /**
     * Despite its name, this is the image-available listener registered on imageReader, and it
     * runs on the handler's executor.
     */
    private final ImageReaderProxy.OnImageAvailableListener releaseFuture;
    /**
     * Capture callback taken from imageReader, which getImageListener returns only while the
     * surface is not released.
     */
    private final CameraCaptureCallback imageListener;
    private final DeferrableSurface sourceSurface;
    public String debugName;

    ProcessingSurface(final int width, final int height, final int format,
                      final Handler handler, final CaptureStage processorNode,
                      final SurfaceOutputProvider outputSurface,
                      final DeferrableSurface sourceSurface, final String debugName) {
        this.lock = new Object();
        this.releaseFuture = new ProcessingImageHandler(this);
        this.size = new Size(width, height);
        this.handler = handler;
        // Wraps the handler so that image-available callbacks run on the handler's thread.
        final ScheduledExecutorService executor = CameraXExecutors.newHandlerExecutor(handler);
        (this.imageReader = new MetadataImageReader(width, height, format, 2)).setOnImageAvailableListener(this.releaseFuture, executor);
        this.surface = this.imageReader.getSurface();
        this.imageListener = this.imageReader.getCameraCaptureCallback();
        this.outputSurface = outputSurface;
        // The output provider gets the resolution before any output surface reaches it.
        this.outputSurface.setResolution(this.size);
        this.processorNode = processorNode;
        this.sourceSurface = sourceSurface;
        this.debugName = debugName;
        final ListenableFuture<Surface> surface = sourceSurface.getSurface();
        // The output surface is set asynchronously once the source surface resolves, and the
        // direct executor runs the callback on the thread that completes the future.
        Futures.addCallback(surface, new FutureCallback() {
            @Override
            public final void onSuccess(Object result) {
                Surface resultSurface = (Surface) result;
                synchronized (ProcessingSurface.this.lock) {
                    // The 1 is passed to setOutputSurface as written, and the call is made while
                    // holding the same monitor that release uses.
                    ProcessingSurface.this.outputSurface.setOutputSurface(resultSurface, 1);
                }
            }

            // failures are ignored
            @Override
            public final void onFailure(Throwable error) {}
        }, CameraXExecutors.directExecutor());
        // Registers a ReleaseTask that runs directly on the completing thread when this surface's
        // termination future finishes.
        getTerminationFuture()
                .addListener(new ReleaseTask(this), CameraXExecutors.directExecutor());
    }

    @Override
    public final ListenableFuture<Surface> provideSurface() {
        synchronized (this.lock) {
            // The future is already complete because the reader's surface exists from construction
            // on, and the same surface is returned even after release.
            return Futures.immediateFuture(this.surface);
        }
    }

    final CameraCaptureCallback getImageListener() {
        synchronized (this.lock) {
            if (!this.released) {
                return this.imageListener;
            }
            // Reached after release, so callers cannot obtain the callback of a closed reader.
            throw new IllegalStateException("ProcessingSurface already released!");
        }
    }

    /**
     * Repeat calls do nothing because they see released as true. It closes the reader first, then
     * releases its surface, then closes the source surface.
     */
    public static void release(final ProcessingSurface processingSurface) {
        synchronized (processingSurface.lock) {
            if (!processingSurface.released) {
                processingSurface.imageReader.close();
                processingSurface.surface.release();
                processingSurface.sourceSurface.close();
                processingSurface.released = true;
            }
        }
    }
}
