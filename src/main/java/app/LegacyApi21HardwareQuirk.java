/*
 * Camera quirk whose check holds only when the camera reports hardware level 2 (LEGACY) and the
 * device runs API 21.
 */
package app;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;
import androidx.camera.core.impl.Quirk;

public class LegacyApi21HardwareQuirk implements Quirk {
	public static boolean isLegacyOnApi21(CameraCharacteristicsCompat characteristics) {
		Integer num = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
		return num != null && num.intValue() == 2 && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;
	}

	/**
	 * The priority is the same for every device.
	 */
	public int getPriority() {
		return 2;
	}
}
