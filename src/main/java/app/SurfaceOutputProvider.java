package app;

import android.util.Size;
import android.view.Surface;

import androidx.camera.core.ImageProxy;

/**
 * Where app.ProcessingSurface's images go: told the input size, given the surface to write to
 * (with its pixel format), and handed each image of the capture stage to process.
 */
public interface SurfaceOutputProvider {
    void setResolution(Size size);

    void setOutputSurface(Surface surface, int imageFormat);

    void process(ImageProxy image);
}
