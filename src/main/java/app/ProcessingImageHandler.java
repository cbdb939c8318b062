package app;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.ImageReaderProxy;

/**
 * Takes each image that arrives on app.ProcessingSurface's reader and, while the surface is not
 * released, hands the images tagged with its capture stage's id to its output provider; every
 * image is closed afterwards.
 */
final class ProcessingImageHandler implements ImageReaderProxy.OnImageAvailableListener {
    private final ProcessingSurface surface;

    ProcessingImageHandler(ProcessingSurface surface) {
        this.surface = surface;
    }

    @Override
    public void onImageAvailable(ImageReaderProxy reader) {
        synchronized (surface.lock) {
            if (surface.released) {
                return;
            }
            ImageProxy image = reader.acquireNextImage();
            if (image == null) {
                return;
            }
            try {
                Object tag = image.getImageInfo().getTagBundle().getTag(surface.debugName);
                if (tag instanceof Integer && (Integer) tag == surface.processorNode.getId()) {
                    surface.outputSurface.process(image);
                }
            } finally {
                image.close();
            }
        }
    }
}
