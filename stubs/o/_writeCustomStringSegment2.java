package o;

import android.content.Context;

import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the app's viewer (ShowPdfFragment) uses:
 * the default annotation editing inspector's controller, which opens its inspector in the given
 * layout. This stand-in keeps the bound controller and opens no inspector.
 */
public class _writeCustomStringSegment2 implements _outputMultiByteChar {
    private final _reportInvalidInitial inspectorLayout;
    private AnnotationEditingController controller;

    public _writeCustomStringSegment2(Context context, _reportInvalidInitial inspectorLayout) {
        this.inspectorLayout = inspectorLayout;
    }

    @Override
    public void IconCompatParcelizer(AnnotationEditingController controller) {
        this.controller = controller;
    }

    @Override
    public void RemoteActionCompatParcelizer() {
        controller = null;
    }
}
