package o;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the app's viewer (ShowPdfFragment) uses:
 * the layout over the pages in which the annotation inspectors open.
 */
public class _reportInvalidInitial extends FrameLayout {
    public _reportInvalidInitial(Context context) {
        super(context);
    }
}
