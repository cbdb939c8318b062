/*
 * Translates a camera2 CaptureResult into CameraX capture metadata. Each getter reads one result
 * key, returns UNKNOWN when the key is absent, and otherwise maps the framework integer constant
 * onto the matching CameraCaptureMetaData enum. populateExifData copies crop size, orientation,
 * exposure, aperture, ISO, focal length and white balance from the same result into an ExifData
 * builder. The nested CameraFactory resolves the selectable camera ids once at construction, then
 * builds Camera2CameraImpl instances only for those ids, sharing one scheduler and lazily caching
 * per-id device info. StyleableAttrs holds only constant tables.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.os.Build;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.InitializationException;
import androidx.camera.core.impl.CameraCaptureMetaData;
import androidx.camera.core.impl.CameraCaptureMetaData.AeState;
import androidx.camera.core.impl.CameraCaptureMetaData.AfMode;
import androidx.camera.core.impl.CameraCaptureMetaData.AfState;
import androidx.camera.core.impl.CameraCaptureMetaData.AwbState;
import androidx.camera.core.impl.CameraCaptureMetaData.FlashState;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.utils.ExifData;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class Camera2CaptureResultImpl implements CaptureResultInfo {

    // Attribute id arrays and index constants into them.
    public static final class StyleableAttrs {
        /**
         * Each SECOND_ATTR_n constant below is a position in this array, so reordering or
         * inserting ids changes which id those constants select.
         */
        public static final int[] SECOND_ATTRS = {
                16842996,
                16842997,
                16842998,
                16842999,
                16843000,
                16843001,
                16843002,
                2130969126,
                2130969127,
                2130969128,
                2130969183,
                2130969192,
                2130969193,
                2130969194,
        };

        public static final int SECOND_ATTR_0 = 0;

        public static final int SECOND_ATTR_1 = 1;

        public static final int SECOND_ATTR_2 = 2;

        public static final int SECOND_ATTR_3 = 3;

        public static final int SECOND_ATTR_4 = 4;

        public static final int SECOND_ATTR_5 = 5;

        public static final int SECOND_ATTR_6 = 6;

        public static final int SECOND_ATTR_7 = 7;

        public static final int SECOND_ATTR_8 = 8;

        public static final int SECOND_ATTR_9 = 9;

        public static final int SECOND_ATTR_10 = 10;

        public static final int SECOND_ATTR_11 = 11;

        public static final int SECOND_ATTR_12 = 12;

        public static final int SECOND_ATTR_13 = 13;

        /**
         * Only indices 2 through 6 have named constants, and they follow the same position rule as
         * SECOND_ATTRS.
         */
        public static final int[] FIRST_ATTRS = {
                2130968623,
                2130968802,
                2130968803,
                2130969308,
                2130969693,
                2130969694,
                2130969940,
        };

        public static final int FIRST_ATTR_2 = 2;

        public static final int FIRST_ATTR_3 = 3;

        public static final int FIRST_ATTR_4 = 4;

        public static final int FIRST_ATTR_5 = 5;

        public static final int FIRST_ATTR_6 = 6;

    }

    /**
     * Returned unchanged by getCharacteristics and not read directly by any other method here.
     */
    private final ResultCharacteristics characteristics;

    /**
     * Source of every value this class reports; each getter reads it afresh on every call rather
     * than caching.
     */
    private final CaptureResult captureResult;

    public Camera2CaptureResultImpl(ResultCharacteristics cameraCharacteristics, CaptureResult captureResult) {
        characteristics = cameraCharacteristics;
        this.captureResult = captureResult;
    }

    @Override
    public final CameraCaptureMetaData.AeState getAeState() {
        Integer aeStateValue = (Integer) captureResult.get(CaptureResult.CONTROL_AE_STATE);
        if (aeStateValue == null) {
            return AeState.UNKNOWN;
        }
        AeState aeState;

        // Values follow CaptureResult's CONTROL_AE_STATE constants: 1 (searching) and 5
        // (precapture) both collapse to SEARCHING, so callers cannot tell a precapture sequence
        // apart, and any value outside 0..5 yields UNKNOWN.
        switch (aeStateValue) {
            case 2:
                aeState = AeState.CONVERGED;
                break;
            case 3:
                aeState = AeState.LOCKED;
                break;
            case 4:
                aeState = AeState.FLASH_REQUIRED;
                break;
            case 1:
            case 5:
                aeState = AeState.SEARCHING;
                break;
            case 0:
                aeState = AeState.INACTIVE;
                break;
            default:
                aeState = AeState.UNKNOWN;
        }
        return aeState;

    }

    @Override
    public final CameraCaptureMetaData.AwbState getAwbState() {
        Integer awbStateValue = (Integer) captureResult.get(CaptureResult.CONTROL_AWB_STATE);
        if (awbStateValue == null) {
            return AwbState.UNKNOWN;
        }
        AwbState awbState;

        // 1 is the framework's searching state, reported here as METERING; values outside 0..3
        // yield UNKNOWN.
        switch (awbStateValue) {
            case 0:
                awbState = AwbState.INACTIVE;
                break;
            case 2:
                awbState = AwbState.CONVERGED;
                break;
            case 3:
                awbState = AwbState.LOCKED;
                break;
            case 1:
                awbState = AwbState.METERING;
                break;
            default:
                awbState = AwbState.UNKNOWN;
        }
        return awbState;

    }

    @Override
    public final CameraCaptureMetaData.AfMode getAfMode() {
        Integer afModeValue = (Integer) captureResult.get(CaptureResult.CONTROL_AF_MODE);
        if (afModeValue == null) {
            return AfMode.UNKNOWN;
        }
        AfMode afMode;

        // 1 (auto) and 2 (macro) count as manually triggered autofocus, 3 and 4 (continuous video
        // and continuous picture) as continuous, and 5 (extended depth of field) as OFF alongside
        // 0.
        switch (afModeValue) {
            case 0:
                afMode = AfMode.OFF;
                break;
            case 1:
            case 2:
                afMode = AfMode.ON_MANUAL_AUTO;
                break;
            case 3:
            case 4:
                afMode = AfMode.ON_CONTINUOUS_AUTO;
                break;
            case 5:
                afMode = AfMode.OFF;
                break;
            default:
                afMode = AfMode.UNKNOWN;
        }
        return afMode;

    }

    @Override
    public final CameraCaptureMetaData.AfState getAfState() {
        Integer afStateValue = (Integer) captureResult.get(CaptureResult.CONTROL_AF_STATE);
        if (afStateValue == null) {
            return AfState.UNKNOWN;
        }
        AfState afState;

        // Passive scan (1), active scan (3) and passive unfocused (6) all map to SCANNING, while
        // 2, passive focused, is reported as FOCUSED.
        switch (afStateValue) {
            case 0:
                afState = AfState.INACTIVE;
                break;
            case 1:
                afState = AfState.SCANNING;
                break;
            case 2:
                afState = AfState.FOCUSED;
                break;
            case 3:
                afState = AfState.SCANNING;
                break;
            case 4:
                afState = AfState.LOCKED_FOCUSED;
                break;
            case 5:
                afState = AfState.LOCKED_NOT_FOCUSED;
                break;
            case 6:
                afState = AfState.SCANNING;
                break;
            default:
                afState = AfState.UNKNOWN;
        }
        return afState;

    }

    @Override
    public final CameraCaptureMetaData.FlashState getFlashState() {
        Integer flashStateValue = (Integer) captureResult.get(CaptureResult.FLASH_STATE);
        if (flashStateValue == null) {
            return FlashState.UNKNOWN;
        }
        FlashState flashState;
        // 0 (unavailable) and 1 (charging) both report NONE, and 3 (fired) and 4 (partial) both
        // report FIRED.
        switch (flashStateValue) {
            case 0:
            case 1:
                flashState = FlashState.NONE;
                break;
            case 2:
                flashState = FlashState.READY;
                break;
            case 3:
            case 4:
                flashState = FlashState.FIRED;
                break;
            default:
                flashState = FlashState.UNKNOWN;
        }
        return flashState;

    }

    @Override
    public final ResultCharacteristics getCharacteristics() {
        return characteristics;
    }

    @Override
    public final long getTimestamp() {
        Long timestamp = (Long) captureResult.get(CaptureResult.SENSOR_TIMESTAMP);
        // -1 marks a result without a sensor timestamp; real timestamps are nanoseconds, so
        // callers must check for this value rather than treat it as a time.
        return timestamp != null ? timestamp : -1L;
    }

    @Override
    public final void populateExifData(ExifData.Builder exifDataBuilder) {
        // Shared population runs first with this object, then the keys read directly from
        // captureResult are written; each absent key is skipped, leaving that attribute untouched.
        CameraUtils.populateExifData(this, exifDataBuilder);
        // The crop region's size is what gets written as the image dimensions, e.g. a Rect(0, 0,
        // 4000, 3000) gives ImageWidth "4000" and ImageLength "3000".
        Rect rect = captureResult.get(CaptureResult.SCALER_CROP_REGION);
        if (rect != null) {
            exifDataBuilder.setAttribute("ImageWidth", String.valueOf(rect.width())).setAttribute("ImageLength", String.valueOf(rect.height()));
        }
        Integer orientation = (Integer) captureResult.get(CaptureResult.JPEG_ORIENTATION);
        if (orientation != null) {
            exifDataBuilder.IconCompatParcelizer(orientation.intValue());
        }
        Long exposureTimeNanos = (Long) captureResult.get(CaptureResult.SENSOR_EXPOSURE_TIME);
        if (exposureTimeNanos != null) {
            // Nanoseconds divided by one billion give seconds, e.g. 10,000,000 ns becomes "0.01".
            exifDataBuilder.setAttribute("ExposureTime", String.valueOf(((double) exposureTimeNanos.longValue()) / ((double) TimeUnit.SECONDS.toNanos(1))));
        }
        Float aperture = (Float) captureResult.get(CaptureResult.LENS_APERTURE);
        if (aperture != null) {
            exifDataBuilder.setAttribute("FNumber", String.valueOf(aperture.floatValue()));
        }
        Integer iso = (Integer) captureResult.get(CaptureResult.SENSOR_SENSITIVITY);
        if (iso != null) {
            // The boost key exists only from API 24, so older devices report the raw sensitivity
            // unchanged.
            if (Build.VERSION.SDK_INT >= 24) {
                Integer postRawSensitivityBoost = (Integer) captureResult.get(CaptureResult.CONTROL_POST_RAW_SENSITIVITY_BOOST);
                // The boost is applied by multiplying and truncating to int: ISO 400 with a boost
                // of 150 gives (int) (400 * 1.5) = 600.
                if (postRawSensitivityBoost != null) {
                    // The boost is given in percent.
                    iso = Integer.valueOf((int) (iso.intValue() * (((float) postRawSensitivityBoost.intValue()) / 100.0f)));
                }
            }
            int isoValue = iso.intValue();
            // The value is clamped to 65535 so it fits a 16-bit field, e.g. ISO 80000 is written
            // as "65535".
            exifDataBuilder.setAttribute("SensitivityType", "3").setAttribute("PhotographicSensitivity", String.valueOf(Math.min(65535, isoValue)));
        }
        Float focalLength = (Float) captureResult.get(CaptureResult.LENS_FOCAL_LENGTH);
        if (focalLength != null) {
            float focalLengthValue = focalLength.floatValue();
            // Focal length in millimetres is stored as a fraction over 1000, truncating past three
            // decimals: 4.25 becomes RationalValue(4250, 1000).
            exifDataBuilder.setAttribute("FocalLength", new RationalValue((long) (1000.0f * focalLengthValue), 1000).toString());
        }
        Integer awbMode = (Integer) captureResult.get(CaptureResult.CONTROL_AWB_MODE);
        if (awbMode != null) {
            ExifData.WhiteBalanceMode whiteBalanceMode = ExifData.WhiteBalanceMode.AUTO;
            // Only mode 0 (AWB off) counts as manual white balance; every other AWB mode,
            // including fixed presets, is written as automatic.
            if (awbMode.intValue() == 0) {
                whiteBalanceMode = ExifData.WhiteBalanceMode.MANUAL;
            }
            String whiteBalance = null;
            // The EXIF WhiteBalance tag uses "1" for manual and "0" for auto.
            switch (whiteBalanceMode) {
                case MANUAL:
                    whiteBalance = "1";
                    break;
                case AUTO:
                    whiteBalance = "0";
                    break;
            }
            exifDataBuilder.setAttribute("WhiteBalance", whiteBalance);
        }
    }

    /**
     * Builds camera instances for an id list that is resolved once in the constructor; device info
     * for each id is fetched on first use through getCameraDevice and then reused.
     */
    public static final class CameraFactory implements CameraInstanceFactory {
        /**
         * Filled on the first lookup of each id and never cleared, so later calls get the same
         * CameraDeviceInfo object.
         */
        private final Map<String, CameraDeviceInfo> cameraCache = new HashMap();
        public final CameraManagerWrapper cameraManager;
        private final CameraThreadSetup config;
        /**
         * One scheduler passed to every camera this factory creates.
         */
        private final CameraScheduler cameraScheduler;
        private final List<String> cameraIds;

        public CameraFactory(Context context, CameraThreadSetup cameraThreadConfig, CameraSelection cameraSelector) throws InitializationException {
            config = cameraThreadConfig;
            cameraScheduler = new CameraScheduler();
            cameraManager = CameraManagerWrapper.from(context, config.getSchedulerHandler());
            // Runs last, so the helper receiving this sees cameraManager already set; the
            // resulting list fixes which ids createCamera accepts for the factory's lifetime.
            cameraIds = CameraUtils.getAvailableCameraIds(this, cameraSelector);
        }

        @Override
        public final Object getCameraManager() {
            return cameraManager;
        }

        @Override
        public final Set<String> getAvailableCameraIds() {
            // Returns a fresh copy in list order, so callers changing the set do not alter
            // cameraIds.
            return new LinkedHashSet(cameraIds);
        }

        @Override
        public final CameraInternal createCamera(String cameraId) throws CameraUnavailableException {
            // Ids outside the list resolved at construction are refused with
            // IllegalArgumentException before any characteristics lookup.
            if (cameraIds.contains(cameraId)) {
                return new Camera2CameraImpl(cameraManager, cameraId, getCameraDevice(cameraId), cameraScheduler, config.getCameraExecutor(), config.getSchedulerHandler());
            }
            throw new IllegalArgumentException("The given camera id is not on the available camera id list.");
        }

        /**
         * Access failures from the manager are rethrown as CameraUnavailableException and nothing
         * is cached for that id, so a later call tries again.
         */
        public final CameraDeviceInfo getCameraDevice(String cameraId) throws CameraUnavailableException {
            try {
                CameraDeviceInfo cameraDevice = cameraCache.get(cameraId);
                if (cameraDevice == null) {
                    cameraDevice = new CameraDeviceInfo(cameraId, cameraManager.getCameraCharacteristics(cameraId));
                    cameraCache.put(cameraId, cameraDevice);
                }
                return cameraDevice;
            } catch (CameraAccessExceptionCompat e) {
                throw CameraUtils.toCameraUnavailableException(e);
            }
        }
    }
}
