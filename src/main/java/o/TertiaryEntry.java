package o;

import android.os.Build;

import androidx.camera.core.impl.Quirk;

/**
 * CameraX's preview quirk of the Fairphone 2, whose TextureView output needs an extra rotation; the
 * third entry of o.ComponentRegistry.
 */
public class TertiaryEntry implements Quirk {
    public static boolean isApplicable() {
        return "Fairphone".equalsIgnoreCase(Build.MANUFACTURER) && "FP2".equalsIgnoreCase(Build.MODEL);
    }
}
