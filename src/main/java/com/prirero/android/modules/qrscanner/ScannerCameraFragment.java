/*
 * Shows the camera preview on a SurfaceView and scans it for barcodes with a BarcodeDetector. Once
 * the surface has a size, surfaceChanged starts the preview, asking for camera permission first if
 * needed. startCameraPreview opens the camera, sets rotation and preview size, attaches the
 * surface and arms a one-shot preview callback. Each frame goes to a BackgroundTask that waits a
 * second, converts the frame to a bitmap, detects, and passes the first value to an enabled
 * listener. It re-arms only while previewStarted is true and the same camera is open, so
 * releaseCamera, which clears both, ends the loop.
 */
package com.prirero.android.modules.qrscanner;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.prirero.gocab17.R;

import android.util.SparseArray;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.List;

import androidx.core.content.ContextCompat;

import common.FrameConverters;
import common.ServiceLocator;
import o.BackgroundTask;
import o.DeviceUtils;
import o.Logger;
import o.PermissionHelper;

public class ScannerCameraFragment extends Fragment {

    /**
     * Wait before each frame is analysed. Because the callback is re-armed only after a task
     * finishes, frames are sampled roughly one per second plus detection time.
     */
    private final static long SCANNING_TIME_SAMPLE_MILLIS = 1000;

    /**
     * Set through setListener. When it is null, or isEnabled returns false, detected values are
     * dropped.
     */
    BarcodeListener listener;

    private View contentView;
    private SurfaceView cameraSurface;
    private FrameLayout cameraFrame;

    private Camera.Parameters cameraParameters;
    private int cameraId = CameraInfo.CAMERA_FACING_BACK;
    private final CameraInfo cameraInfo = new CameraInfo();
    private Camera camera;
    /**
     * Read by the background task to size the bitmap conversion. It must match the size the camera
     * actually uses, which is why setCameraParameters reads it back after a rejected parameter
     * set.
     */
    Camera.Size previewSize;
    BarcodeDetector barcodeDetector;
    /**
     * Becomes true only after startPreview and startScanning succeed. releaseCamera clears it, and
     * the re-arm checks and surfaceChanged read it.
     */
    boolean previewStarted;

    private Display display;

    final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

        public void onPreviewFrame(final byte[] data, final Camera cam) {
            new BackgroundTask() {

                @Override
                public void doInBackground() {
                    try { // Sample one frame per scanning interval
                        Thread.sleep(SCANNING_TIME_SAMPLE_MILLIS);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and carries on to analyse the frame anyway.
                        Thread.currentThread().interrupt();
                    }

                    // While another window holds focus the frame is skipped without detection. A
                    // detached fragment, where getActivity is null, still runs detection.
                    if (getActivity() != null && !getActivity().hasWindowFocus()) {
                        return;
                    }

                    Bitmap bitmap = FrameConverters.Converter.toBitmap(data, previewSize.width, previewSize.height);
                    Frame frame = new Frame.Builder().setBitmap(bitmap).build();
                    SparseArray<Barcode> barcodes = barcodeDetector.detect(frame);

                    if (barcodes.size() > 0) {
                        // Only the first entry of the SparseArray is reported, even when several
                        // barcodes are found.
                        String scannedValue = barcodes.valueAt(0).rawValue;

                        if (listener != null && listener.isEnabled()) {
                            listener.onBarcodeScanned(scannedValue);
                        }
                    }

                    // A new bitmap is built for every sampled frame, so each one is recycled once
                    // detection is done.
                    bitmap.recycle();
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();

                    // Re-arms only while the preview runs on the same camera. releaseCamera clears
                    // previewStarted and camera, so a task that finishes after release does not
                    // touch the released camera.
                    if (previewStarted && cam == camera) {
                        cam.setOneShotPreviewCallback(previewCallback);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    super.onError(error);

                    // The error path re-arms the callback too, so one failed frame does not stop
                    // scanning.
                    if (previewStarted && cam == camera) {
                        cam.setOneShotPreviewCallback(previewCallback);
                    }
                }
            }.execute();
        }
    };

    SurfaceHolder.Callback cameraCallback = new SurfaceHolder.Callback() {
        public void surfaceCreated(final SurfaceHolder holder) {
            // no-op - wait until surfaceChanged()
        }

        public void surfaceChanged(final SurfaceHolder holder, final int format, final int w, final int h) {
            // Nothing is started until the holder has a surface.
            if (holder.getSurface() == null) {
                return;
            }

            // The preview starts once; later size changes are ignored while it runs. Runtime
            // permission is checked only from Android M upward, and on older versions the camera
            // is opened directly.
            if (!previewStarted) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestCameraPermission();
                } else {
                    startCameraPreview();
                }
            }
        }

        public void surfaceDestroyed(final SurfaceHolder holder) {
            // releaseCamera clears previewStarted, so a later surfaceChanged starts the preview
            // again.
            releaseCamera();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No barcode formats are set on the builder. The detector lives from here until onDestroy.
        barcodeDetector = new BarcodeDetector.Builder(requireContext()).build();
        // Needs an attached activity. The display supplies both the rotation and the screen size
        // used for the preview.
        display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    private void requestCameraPermission() {
        PermissionHelper.requestPermissions(getActivity(), new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                startCameraPreview();
            }

            @Override
            public void onDeclined(HashMap<Boolean, List<String>> partition) {
                // On refusal only a toast is shown; the preview stays off until a later surface
                // change asks again.
                Toast.makeText(getActivity(), ServiceLocator.translator().translate("camera_nav.no_access"), Toast.LENGTH_SHORT).show();
            }
        }, Manifest.permission.CAMERA);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(2131624135, container, false);
        cameraFrame = contentView.findViewById(R.id.cameraSurfaceFrame);

        cameraSurface = contentView.findViewById(R.id.cameraSurfaceView);
        SurfaceHolder holder = cameraSurface.getHolder();
        // The preview is started from this callback, not from the fragment's lifecycle methods.
        holder.addCallback(cameraCallback);
        return contentView;
    }

    /**
     * The steps run in this order: open, configure, attach the surface, start, arm scanning.
     * previewStarted is set last, so any failure leaves it false. If opening failed, camera is
     * null and the resulting exception is caught and logged here.
     */
    private void startCameraPreview() {
        openCamera(cameraId);
        setCameraParameters();
        try {
            camera.setPreviewDisplay(cameraSurface.getHolder());
            camera.startPreview();
            startScanning();
            previewStarted = true;
        } catch (Exception e) {
            previewStarted = false;
            Logger.log("Unable to start camera preview: " + e.getMessage());
        }
    }

    private void openCamera(int cameraIndex) {
        // Returns early only when the requested camera is already previewing.
        if (camera != null && previewStarted) {
            if (cameraId == cameraIndex) {
                return; // Same camera, no action needed
            }
        }

        cameraId = cameraIndex;

        try {
            // Camera.open throws a RuntimeException when the camera cannot be opened. It is logged
            // and camera keeps its earlier value.
            camera = Camera.open(cameraIndex);
            // Fills cameraInfo, which getRotationAngle reads for facing and orientation.
            Camera.getCameraInfo(cameraIndex, cameraInfo);
            cameraParameters = camera.getParameters();
        } catch (RuntimeException e) {
            Logger.log("Error while creating camera: " + e.getMessage());
        }
    }

    private void setCameraParameters() {
        if (camera == null || cameraParameters == null) {
            return;
        }

        int rotation = getRotationAngle();
        Logger.log("rotation angle: " + rotation);
        camera.setDisplayOrientation(rotation);
        cameraParameters.setRotation(rotation);
        cameraParameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        cameraParameters.setPreviewFrameRate(30);
        cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);

        Point size = new Point();
        display.getSize(size);
        // True when the display rotation is 0 or 180. Example: a 1080x2340 portrait screen with a
        // back camera mounted at 90 and the device at 0 gives rotation 90. That makes this false,
        // so the preview is matched to 2340/1080 ≈ 2.17, the landscape shape sensor sizes use.
        boolean rotated = rotation == 0 || rotation == 180;
        float previewWidth = rotated ? size.x : size.y;
        float previewHeight = rotated ? size.y : size.x;

        previewSize = getOptimalPreviewSize(previewWidth / previewHeight);
        cameraParameters.setPreviewSize(previewSize.width, previewSize.height);

        // Width over height of the chosen size. For example, 1920x1080 gives ≈1.78, and with a
        // 1080-wide content view the non-rotated branch sets the height to 1080 × 1.78 ≈ 1920. The
        // params object read from cameraSurface is the one applied to cameraFrame.
        double ratio = ((double) previewSize.width / previewSize.height);
        ViewGroup.LayoutParams layoutParams = cameraSurface.getLayoutParams();

        if (rotated) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = (int) (contentView.getHeight() * ratio);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = (int) (contentView.getWidth() * ratio);
        }

        cameraFrame.setLayoutParams(layoutParams);

        try {
            // A rejected parameter set is logged, previewSize is read back from the camera, and
            // the preview still starts with the camera's current settings.
            camera.setParameters(cameraParameters);
        } catch (RuntimeException e) {
            Logger.error(e, "ScannerCameraFragment CameraParameters issue");
            previewSize = camera.getParameters().getPreviewSize();
        }
    }

    /**
     * Find the optimal camera preview size based on its aspect ratio
     */
    private Camera.Size getOptimalPreviewSize(float aspectRatio) {
        // An exact float match is returned at once; otherwise the size with the smallest ratio
        // difference wins. Because the comparison is strict, the earlier size wins a tie. An empty
        // list returns null.
        List<Camera.Size> previewSizes = cameraParameters.getSupportedPreviewSizes();

        if (previewSizes == null) {
            throw new RuntimeException("According to docs at least one size must be provided"); // Should never happen
        }

        float bestRatio = Float.MAX_VALUE;
        Camera.Size optimalSize = null;

        for (Camera.Size size : previewSizes) {
            float ratio = (float) size.width / size.height;

            if (ratio == aspectRatio) {
                return size;
            }

            if (Math.abs(aspectRatio - ratio) < bestRatio) {
                bestRatio = Math.abs(aspectRatio - ratio);
                optimalSize = size;
            }
        }

        return optimalSize;
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                // Detaches the callback and the surface before release. The finally block clears
                // camera and previewStarted even if a step throws, which makes pending tasks skip
                // re-arming.
                camera.setOneShotPreviewCallback(null);
                camera.setPreviewDisplay(null);
                camera.release();
            } catch (Exception e) {
                Logger.log(e);
            } finally {
                camera = null;
                previewStarted = false;
            }
        }
    }

    private void startScanning() {
        // One-shot callback: only the next frame is delivered, and each later one is armed by the
        // task's onSuccess or onError.
        camera.setOneShotPreviewCallback(previewCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Tablets lock their current orientation and phones are held in portrait. onPause
            // restores an unspecified orientation and drops the keep-screen-on flag.
            getActivity().setRequestedOrientation(DeviceUtils.isTablet() ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // Keep the screen on while this screen is scanning.
            getActivity().getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            getActivity().getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Calculates the display orientation by combining the camera orientation
     * with the device rotation.
     */
    private int getRotationAngle() {
        int deviceRotationAngle;

        // Example: a front camera at 270 with the device at 90 gives (360 − (360 % 360)) % 360 =
        // 0. A back camera at 90 with the device at 0 gives (90 − 0 + 360) % 360 = 90.
        switch (display.getRotation()) {
            case Surface.ROTATION_90:
                deviceRotationAngle = 90;
                break;
            case Surface.ROTATION_180:
                deviceRotationAngle = 180;
                break;
            case Surface.ROTATION_270:
                deviceRotationAngle = 270;
                break;
            case Surface.ROTATION_0:
            default:
                deviceRotationAngle = 0;
                break;
        }

        // Front camera orientation need to be mirrored for display/preview.
        return cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT
          ? (360 - ((cameraInfo.orientation + deviceRotationAngle) % 360)) % 360
          : (cameraInfo.orientation - deviceRotationAngle + 360) % 360;
    }

    public void setListener(BarcodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SurfaceHolder holder = cameraSurface.getHolder();
        // Unregisters the surface callback so surface events after the view is gone no longer
        // reach this fragment.
        holder.removeCallback(cameraCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the detector built in onCreate.
        barcodeDetector.release();
    }

    public interface BarcodeListener {
        void onBarcodeScanned(String scannedValue);

        /**
         * Checked before every delivery, from within the background task.
         */
        boolean isEnabled();
    }
}
