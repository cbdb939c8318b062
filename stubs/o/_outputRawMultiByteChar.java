package o;

import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the app's viewer (ShowPdfFragment) uses:
 * the annotation creation inspector's controller, bound to the creation mode's controller.
 */
public interface _outputRawMultiByteChar {
    void AudioAttributesCompatParcelizer(AnnotationCreationController controller);

    void IconCompatParcelizer();
}
