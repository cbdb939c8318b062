/*
 * Matches two devices by upper-cased Build.DEVICE: A3Y17LTE on any Android release, or ON5XELTE
 * only on API 26 (O) or newer.
 */
package o;

import android.os.Build;

import androidx.camera.core.impl.Quirk;

public class DeviceQuirks implements Quirk {
    public static boolean hasSamsungWorkaround() {
        boolean isA3 = true;
        boolean isOn5xOnOreo = "ON5XELTE".equals(Build.DEVICE.toUpperCase()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        if (!"A3Y17LTE".equals(Build.DEVICE.toUpperCase())) {
            isA3 = false;
        }
        if (isOn5xOnOreo || isA3) {
            return true;
        }
        return false;
    }
}
