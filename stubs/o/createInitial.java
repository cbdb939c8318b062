package o;

import android.content.Context;
import android.widget.FrameLayout;

import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the app's viewer (ShowPdfFragment) uses:
 * the annotation creation toolbar, bound to the creation mode's controller while the mode is on.
 * The tree holds the library's own copy as o.AnnotationCreationBar, still in pending/: it
 * needs the library's contextual toolbar base and its menu items, which the sources lack. This
 * stand-in has no tool items.
 */
public class createInitial extends FrameLayout {
    private AnnotationCreationController controller;

    public createInitial(Context context) {
        super(context);
    }

    /** Binds the toolbar to the creation mode's controller. */
    public void IconCompatParcelizer(AnnotationCreationController controller) {
        this.controller = controller;
    }

    /** Unbinds it. */
    public void write() {
        controller = null;
    }
}
