package o;

/**
 * Holds the step that ImageCaptureSource runs: a capture step's result that its input doesn't
 * change, which is none.
 */
public final class ImageCapture {
    private ImageCapture() {
    }

    public static Object AudioAttributesCompatParcelizer() {
        return null;
    }
}
