package o;

import android.content.Context;
import android.widget.FrameLayout;

import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the app's viewer (ShowPdfFragment) uses:
 * the annotation editing toolbar, bound to the editing mode's controller while the mode is on.
 * The tree holds the library's own copy as o.AnnotationEditingToolbar, still in pending/: it
 * needs the library's contextual toolbar base and its menu items, which the sources lack. This
 * stand-in has no items.
 */
public class _addSymbol extends FrameLayout {
    private AnnotationEditingController controller;

    public _addSymbol(Context context) {
        super(context);
    }

    /** Binds the toolbar to the editing mode's controller. */
    public void write(AnnotationEditingController controller) {
        this.controller = controller;
    }

    /** Unbinds it. */
    public void AudioAttributesCompatParcelizer() {
        controller = null;
    }
}
