/*
 * A stateless ValueFunction that ignores its argument and returns
 * ImageCapture.AudioAttributesCompatParcelizer()'s result.
 */
package o;

public final class ImageCaptureSource implements ValueFunction {
    public static final ImageCaptureSource INSTANCE = new ImageCaptureSource();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private ImageCaptureSource() {
    }

    @Override
    public final Object apply(Object obj) {
        return ImageCapture.AudioAttributesCompatParcelizer();
    }
}
