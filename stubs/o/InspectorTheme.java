package o;

import android.view.View;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the tree's creation
 * inspector controller uses: the layout over the pages in which the inspectors open.
 */
public interface InspectorTheme {
    /** Takes a shown inspector out of the layout. */
    void removeInspectorView(View inspector);
}
