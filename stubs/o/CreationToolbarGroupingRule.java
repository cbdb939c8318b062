package o;

import android.content.Context;

import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.grouping.MenuItemGroupingRule;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the tree's annotation
 * creation toolbar uses: its grouping rule. When the items outnumber the room, the
 * last ones that fit stand alone and the rest go into a group that shows the first of them.
 */
public final class CreationToolbarGroupingRule implements MenuItemGroupingRule {
    public CreationToolbarGroupingRule(Context context) {
    }

    @Override
    public List<ContextualToolbarMenuItem> groupMenuItems(List<ContextualToolbarMenuItem> items, int capacity) {
        if (items.size() <= capacity || capacity < 2) {
            return items;
        }
        int grouped = items.size() - capacity + 1;
        List<ContextualToolbarMenuItem> subItems = new ArrayList<>(items.subList(0, grouped));
        List<ContextualToolbarMenuItem> result = new ArrayList<>();
        ContextualToolbarMenuItem first = subItems.get(0);
        result.add(ContextualToolbarMenuItem.createGroupItem(android.view.View.generateViewId(), first.getPosition(), first.isSelectable(),
                subItems, first));
        result.addAll(items.subList(grouped, items.size()));
        return result;
    }
}
