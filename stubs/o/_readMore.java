package o;

import android.content.Context;

import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the app's viewer (ShowPdfFragment) uses:
 * the default annotation creation inspector's controller, which opens its inspector in the given
 * layout. The tree holds the library's own copy as o.CreationInspectorController, still in
 * pending/ (its inspector base and views are missing). This stand-in keeps the bound controller
 * and opens no inspector.
 */
public class _readMore implements _outputRawMultiByteChar {
    private final _reportInvalidInitial inspectorLayout;
    private AnnotationCreationController controller;

    public _readMore(Context context, _reportInvalidInitial inspectorLayout) {
        this.inspectorLayout = inspectorLayout;
    }

    @Override
    public void AudioAttributesCompatParcelizer(AnnotationCreationController controller) {
        this.controller = controller;
    }

    @Override
    public void IconCompatParcelizer() {
        controller = null;
    }
}
