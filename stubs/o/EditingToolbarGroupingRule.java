package o;

import android.content.Context;

import app.ToolbarItemArranger;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the tree's annotation editing
 * toolbar uses: its grouping rule, the basic rule (app.ToolbarItemArranger).
 */
public final class EditingToolbarGroupingRule extends ToolbarItemArranger {
    public EditingToolbarGroupingRule(Context context) {
        super(context);
    }
}
