/*
 * Shows a live camera preview on a SurfaceView using the legacy android.hardware.Camera API.
 * Callers open a camera with openCamera, may ask getPreviewSize for a size that fits the view, and
 * set flash, torch and preview callbacks. The surface callbacks bind the camera to the holder. On
 * each surface change the preview is stopped, focus, flash and size parameters and the display
 * orientation are pushed, and the preview is restarted. The camera, holder and callback fields are
 * shared by all these paths, and a camera error releases the camera so later surface changes do
 * nothing until it is reopened.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("deprecation")
public final class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.ErrorCallback
{
    /**
     * Index read by getDisplayRotation and the fallback open in surfaceChanged; changing it never
     * switches an already open camera.
     */
    public int cameraIndex;
    /**
     * Native camera size chosen by getPreviewSize; null until that call succeeds, and
     * surfaceChanged applies sizes only when both are set.
     */
    private Integer previewWidth;
    private Integer previewHeight;
    /**
     * When true and the camera lists torch mode, surfaceChanged uses torch instead of flashMode.
     */
    private boolean torchOn;
    /**
     * One of auto, on or off, as filtered by setFlashMode; applied only if the camera lists it.
     */
    private String flashMode;
    /**
     * True after releaseCamera and false after openCamera; guards calls on a camera object that
     * has been released.
     */
    private boolean released;
    private Activity activity;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    /**
     * Kept across camera reopen: installed as the repeating callback in openCamera and as a
     * one-shot callback when the surface is created or changed.
     */
    private Camera.PreviewCallback previewCallback;

    public interface OnEventListener
    {
        public void onEvent(final CameraEvent evt, final EGLSurfaceTexture.read data);
    }

    public CameraPreview(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        this.cameraIndex = 0;
        this.flashMode = "auto";
        this.torchOn = false;
        this.previewCallback = null;
        // The context must be an Activity, otherwise this cast throws ClassCastException; the
        // activity supplies the screen rotation.
        this.activity = (Activity)context;
        this.getHolder().addCallback((SurfaceHolder.Callback)this);
    }

    @Override
    protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // resolveSize gives the spec size for an exact spec and otherwise the suggested minimum,
        // capped by an at-most spec.
        final int height = resolveSize(this.getSuggestedMinimumHeight(), heightMeasureSpec);
        final int width = resolveSize(this.getSuggestedMinimumWidth(), widthMeasureSpec);
        this.setMeasuredDimension(width, height);
    }

    @Override
    protected final void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public final void surfaceCreated(final SurfaceHolder holder) {
        this.surfaceHolder = holder;
        // Binds only a live camera; a camera opened later is bound to the stored holder by
        // openCamera itself.
        if (this.camera != null && !this.released) {
            try {
                this.camera.setPreviewDisplay(holder);
                // Re-arms the stored callback as one-shot, so it fires for the next frame only.
                this.setOneShotPreviewCallback(this.previewCallback);
            }
            catch (IOException ex) {
                Logger.error("Unable to start display", ex);
            }
        }
    }

    @Override
    public final void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
        // Without a surface nothing can be displayed, so the change is ignored.
        if (holder.getSurface() == null) {
            return;
        }
        if (this.camera != null) {
            if (this.camera != null && !this.released) {
                // Preview is stopped first because the legacy camera needs it stopped before the
                // preview size changes.
                this.camera.stopPreview();
            }
            if (this.camera != null) {
                try {
                    final Camera.Parameters parameters = this.camera.getParameters();
                    try {
                        final List<String> supportedFocusModes = parameters.getSupportedFocusModes();
                        // Focus preference order is continuous-picture, then macro, then auto; if
                        // none is listed the current mode stays.
                        if (supportedFocusModes.contains("continuous-picture")) {
                            parameters.setFocusMode("continuous-picture");
                        }
                        else if (supportedFocusModes.contains("macro")) {
                            parameters.setFocusMode("macro");
                        }
                        else if (supportedFocusModes.contains("auto")) {
                            parameters.setFocusMode("auto");
                        }
                    }
                    catch (Exception ex) {
                        Logger.warn("Unable to set Auto Focus", ex);
                    }
                    try {
                        final List<String> supportedFlashModes = parameters.getSupportedFlashModes();
                        // Torch wins over flashMode when requested and listed; a null list from a
                        // camera without flash throws into the catch below and leaves flash
                        // unchanged.
                        if (this.torchOn && supportedFlashModes.contains("torch")) {
                            parameters.setFlashMode("torch");
                        }
                        else if (supportedFlashModes.contains(this.flashMode)) {
                            parameters.setFlashMode(this.flashMode);
                        }
                    }
                    catch (Exception ex) {
                        Logger.warn("Unable to set flash mode: " + ex.getMessage());
                    }
                    // The same native size goes to preview and picture; getPreviewSize prefers
                    // sizes found in both supported lists.
                    if (this.previewWidth != null && this.previewHeight != null) {
                        try {
                            parameters.setPreviewSize((int)this.previewWidth, (int)this.previewHeight);
                            parameters.setPictureSize((int)this.previewWidth, (int)this.previewHeight);
                        }
                        catch (Exception ex) {
                            Logger.warn("Unable to apply camera photo size", ex);
                        }
                    }
                    // All parameter edits reach the camera only here; if this throws, the failure
                    // is logged and the preview is still restarted below.
                    this.camera.setParameters(parameters);
                }
                catch (Exception ex) {
                    Logger.error("Unable to setCameraParameters.", ex);
                }
            }
            try {
                // Keeps the preview upright for the current screen rotation and lens facing.
                this.camera.setDisplayOrientation(this.getDisplayRotation());
            }
            catch (Exception ex) {
                Logger.warn("Unable to set display orientation: " + ex);
            }
            // Rebinds to the possibly new holder before restarting so frames go to the current
            // surface.
            this.setHolder(holder);
            this.setOneShotPreviewCallback(this.previewCallback);
            try {
                if (this.camera == null) {
                    this.openCamera(this.cameraIndex);
                }
                this.camera.startPreview();
            }
            catch (Exception ex) {
                Logger.warn("Unable to start camera preview!", ex);
            }
        }
    }

    @Override
    public final void surfaceDestroyed(final SurfaceHolder holder) {
    }

    /**
     * Computes clockwise degrees for setDisplayOrientation from the sensor mounting angle and
     * screen rotation. Example: a back camera at 90 with rotation 1 (90 degrees) gives (90 - 90 +
     * 360) % 360 = 0; a front camera at 270 with rotation 0 gives (360 - 270) % 360 = 90.
     */
    private int getDisplayRotation() {
        final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(this.cameraIndex, cameraInfo);
        final int rotation = this.activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        // Rotation codes 0 to 3 are quarter turns; any other value leaves degrees at 0.
        switch (rotation) {
            case 0: {
                degrees = 0;
                break;
            }
            case 1: {
                degrees = 90;
                break;
            }
            case 2: {
                degrees = 180;
                break;
            }
            case 3: {
                degrees = 270;
                break;
            }
        }
        // front-facing cameras are mirrored
        if (cameraInfo.facing == 1) {
            return (360 - (cameraInfo.orientation + degrees) % 360) % 360;
        }
        return (cameraInfo.orientation - degrees + 360) % 360;
    }

    /**
     * Makes the opened camera current, installs the stored preview callback and this view as error
     * handler, and binds the stored holder if the surface exists. The preview is not started here;
     * surfaceChanged does that.
     */
    public final Camera openCamera(final int cameraIndex) throws Exception {
        final Camera open = Camera.open(cameraIndex);
        if (open == null) {
            throw new Exception("Camera not open");
        }
        (this.camera = open).setPreviewCallback(this.previewCallback);
        open.setErrorCallback((Camera.ErrorCallback)this);
        if (this.surfaceHolder != null) {
            open.setPreviewDisplay(this.surfaceHolder);
        }
        this.released = false;
        return open;
    }

    /**
     * Clears the preview callback before release so no frame arrives for a released camera; with
     * no camera this does nothing.
     */
    public final void releaseCamera() {
        if (this.camera == null) {
            return;
        }
        this.camera.setPreviewCallback((Camera.PreviewCallback)null);
        this.camera.release();
        this.camera = null;
        this.released = true;
    }

    /**
     * Only auto, on and off are accepted; null or any other value keeps the current mode, which
     * takes effect at the next surfaceChanged.
     */
    public final void setFlashMode(final String s) {
        if (s == null) {
            return;
        }
        if (s.equals("auto")) {
            this.flashMode = "auto";
        }
        else if (s.equals("on")) {
            this.flashMode = "on";
        }
        else if (s.equals("off")) {
            this.flashMode = "off";
        }
    }

    /**
     * Only stores the callback; it reaches the camera at the next openCamera, surfaceCreated or
     * surfaceChanged.
     */
    public final void setPreviewCallback(final Camera.PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }

    /**
     * With no live camera the callback is not even stored.
     */
    public final void setOneShotPreviewCallback(final Camera.PreviewCallback previewCallback) {
        if (this.camera != null && !this.released) {
            this.previewCallback = previewCallback;
            this.camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public final void setTorchMode(final String s) {
        if (s == null) {
            return;
        }
        // Only "on" and "off" change the flag; other values leave it unchanged.
        if (s.equals("on")) {
            this.torchOn = true;
        }
        else if (s.equals("off")) {
            this.torchOn = false;
        }
    }

    public final void setCameraIndex(final int cameraIndex) {
        this.cameraIndex = cameraIndex;
    }

    /**
     * Picks a native preview size for a view of width by height, stores it for surfaceChanged, and
     * returns it rescaled to the view. Returns null with no camera, a zero dimension or any
     * exception.
     */
    public final Camera.Size getPreviewSize(int width, int height) {
        if (this.camera == null) {
            return null;
        }
        if (width == 0 || height == 0) {
            return null;
        }
        try {
            final List<Camera.Size> supportedPreviewSizes = this.camera.getParameters().getSupportedPreviewSizes();
            Camera.Size size = null;
            if (supportedPreviewSizes != null) {
                // Scanning stops at the first size smaller than the request in either dimension;
                // among the sizes before it, the last one that is also a supported picture size
                // wins, else the first listed size is used.
                for (final Camera.Size candidate : supportedPreviewSizes) {
                    if (candidate.width < width || candidate.height < height) {
                        break;
                    }
                    final Iterator<Camera.Size> pictureSizes = this.camera.getParameters().getSupportedPictureSizes().iterator();
                    boolean matchesPictureSize = false;
                    while (pictureSizes.hasNext()) {
                        final Camera.Size pictureSize = pictureSizes.next();
                        if (candidate.width == pictureSize.width && candidate.height == pictureSize.height) {
                            matchesPictureSize = true;
                            break;
                        }
                    }
                    if (matchesPictureSize) {
                        size = candidate;
                    }
                }
                if (size == null) {
                    size = supportedPreviewSizes.get(0);
                }
            }
            if (size == null) {
                throw new IOException("Unable to get supported sizes from camera");
            }
            // Keeps the native aspect ratio against the fixed side. Example: native 1920x1080 with
            // request 1000x1000 gives width 1920*1000/1080 = 1777 at rotation 0, while at rotation
            // 90 the height becomes 1777 instead.
            final int rotation = this.getDisplayRotation();
            if (rotation != 90 && rotation != 270) {
                width = (int)((double)size.width * height / size.height);
            }
            else {
                height = (int)((double)size.width * width / size.height);
            }
            // The native size is stored before the returned object is overwritten with view
            // dimensions, so the camera gets the real size and the caller the layout size.
            this.previewWidth = size.width;
            this.previewHeight = size.height;
            size.width = width;
            size.height = height;
            return size;
        }
        catch (Exception ex) {
            Logger.warn("Unable to apply camera preview size", ex);
            return null;
        }
    }

    /**
     * Stores the holder for a later openCamera and binds it at once when a camera exists; a bind
     * failure is only logged.
     */
    public final void setHolder(final SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        if (this.camera != null) {
            try {
                this.camera.setPreviewDisplay(surfaceHolder);
            }
            catch (Exception ex) {
                Logger.debug("Unable to bind camera to holder");
            }
        }
    }

    /**
     * Any camera error releases it, after which surfaceChanged does nothing until openCamera runs
     * again.
     */
    @Override
    public final void onError(final int error, final Camera camera) {
        this.releaseCamera();
    }
}
