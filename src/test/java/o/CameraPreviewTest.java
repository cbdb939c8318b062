/*
 * Checks CameraPreview's torch handling on Robolectric's shadow camera. After the torch is
 * switched on and then off, a surface change must set the flash mode back to auto rather than
 * torch.
 */
package o;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class CameraPreviewTest {
    /** The torch switched on and then off: the next surface change applies the flash mode, not the torch. */
    @Test
    public void torchOffAppliesFlashModeAgain() throws Exception {
        // Registers camera 0 with the shadow, so openCamera(0) has a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        CameraPreview preview = new CameraPreview(Robolectric.buildActivity(Activity.class).setup().get(), null);
        Camera camera = preview.openCamera(0);
        // The shadow parameters list auto and torch as supported, so either mode can be applied.
        Shadows.shadowOf(camera.getParameters()).setSupportedFlashModes("auto", "torch");
        preview.setTorchMode("on");
        preview.setTorchMode("off");
        preview.surfaceChanged(new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                // The holder returns a real Surface over a SurfaceTexture for surfaceChanged to
                // use.
                return new Surface(new SurfaceTexture(0));
            }
        }, 0, 100, 100);
        assertEquals("auto", camera.getParameters().getFlashMode());
    }
}
