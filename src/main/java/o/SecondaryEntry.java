package o;

import android.os.Build;

import androidx.camera.core.impl.Quirk;

/**
 * CameraX's preview quirk of the Samsung Galaxy Z Fold2 (device "F2Q"), where a SurfaceView preview
 * is stretched; the second entry of o.ComponentRegistry.
 */
public class SecondaryEntry implements Quirk {
    public static boolean isApplicable() {
        return "SAMSUNG".equals(Build.MANUFACTURER.toUpperCase()) && "F2Q".equals(Build.DEVICE.toUpperCase());
    }
}
