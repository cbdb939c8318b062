package o;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the app's viewer (ShowPdfFragment) uses:
 * the layout over the pages in which the annotation inspectors open (the tree's creation
 * inspector controller names it InspectorTheme).
 */
public class _reportInvalidInitial extends FrameLayout implements InspectorTheme {
    public _reportInvalidInitial(Context context) {
        super(context);
    }

    @Override
    public void removeInspectorView(View inspector) {
        removeView(inspector);
    }
}
