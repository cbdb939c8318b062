package app;

import android.content.Context;
import android.view.View;

import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.grouping.MenuItemGroupingRule;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the tree's
 * app.GroupingMenuArranger extends: the basic grouping rule of a contextual toolbar. When the items
 * outnumber the room, the last ones that fit stand alone and the rest go into a group that shows
 * the first of them, selectable as that item is; getGroupOption says whether the groups that a
 * preset rule builds are selectable.
 */
public class ToolbarItemArranger implements MenuItemGroupingRule {
    public ToolbarItemArranger(Context context) {
    }

    @Override
    public List<ContextualToolbarMenuItem> groupMenuItems(List<ContextualToolbarMenuItem> items, int capacity) {
        return arrange(items, capacity);
    }

    public List<ContextualToolbarMenuItem> arrange(List<ContextualToolbarMenuItem> items, int limit) {
        if (items.size() <= limit || limit < 2) {
            return items;
        }
        int grouped = items.size() - limit + 1;
        List<ContextualToolbarMenuItem> subItems = new ArrayList<>(items.subList(0, grouped));
        List<ContextualToolbarMenuItem> result = new ArrayList<>();
        ContextualToolbarMenuItem first = subItems.get(0);
        result.add(ContextualToolbarMenuItem.createGroupItem(View.generateViewId(), first.getPosition(),
                first.isSelectable(), subItems, first));
        result.addAll(items.subList(grouped, items.size()));
        return result;
    }

    /** Whether the group items that the rule builds are selectable. */
    public boolean getGroupOption() {
        return true;
    }
}
