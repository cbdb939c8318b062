package o;

import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the app's viewer (ShowPdfFragment) uses:
 * the annotation editing inspector's controller, bound to the editing mode's controller.
 */
public interface _outputMultiByteChar {
    void IconCompatParcelizer(AnnotationEditingController controller);

    void RemoteActionCompatParcelizer();
}
