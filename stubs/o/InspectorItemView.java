package o;

import android.view.View;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the tree's creation
 * inspector controller uses: one row of a property inspector.
 */
public interface InspectorItemView {
    View getView();
}
