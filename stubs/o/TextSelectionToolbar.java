package o;

import android.content.Context;
import android.widget.FrameLayout;

import com.pspdfkit.ui.special_mode.controller.TextSelectionController;

/**
 * Stand-in for the PDF library's public API (not served), shown by the app's viewer (ShowPdfFragment):
 * the text selection toolbar, which the viewer binds to the text selection mode's controller by
 * its fields. This stand-in has no items.
 */
public class TextSelectionToolbar extends FrameLayout {
    /** The text selection mode's controller while the toolbar is bound, else null. */
    public TextSelectionController textSelectionController;
    /** A state flag of the toolbar that the viewer clears when it binds or unbinds a controller. */
    public boolean AudioAttributesImplBaseParcelizer;

    public TextSelectionToolbar(Context context) {
        super(context);
    }

    /** Builds the toolbar's items for the bound controller: the stand-in has none. */
    public void write() {
    }
}
