package o;

import android.content.Context;
import android.widget.ImageButton;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the tree's annotation
 * editing toolbar uses: the button of a contextual toolbar's item (com.pspdfkit.ui.toolbar.
 * ContextualToolbarMenuItem builds on it).
 */
public class ToolbarItemView extends ImageButton {
    public ToolbarItemView(Context context) {
        super(context);
    }
}
