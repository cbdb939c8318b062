/*
 * Rebuilds a list of contextual toolbar items into the groups a subclass returns from groupsFor,
 * then lets ToolbarItemArranger's arrange apply the limit. A group without childIds picks one
 * existing item by id. A group with childIds becomes a group item holding those children, reusing
 * an item with the group id if one exists.
 */
package app;

import android.content.Context;

import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupingMenuArranger extends ToolbarItemArranger {
    /**
     * Searches top-level items and one level of their submenus, checking each item before its
     * children; the first match wins and null means not found.
     */
    private static ContextualToolbarMenuItem findItem(List<ContextualToolbarMenuItem> list, int id) {
        for (ContextualToolbarMenuItem item : list) {
            if (item.getId() == id) {
                return item;
            }
            if (item.subMenuItems != null) {
                for (ContextualToolbarMenuItem subItem : item.subMenuItems) {
                    if (subItem.getId() == id) {
                        return subItem;
                    }
                }
            }
        }
        return null;
    }

    public GroupingMenuArranger(Context context) {
        super(context);
    }

    public abstract List<MenuItemGroup> groupsFor(int limit, int itemCount);

    @Override
    public final List<ContextualToolbarMenuItem> arrange(List<ContextualToolbarMenuItem> list, int limit) {
        List<MenuItemGroup> groups = groupsFor(limit, list.size());
        List<ContextualToolbarMenuItem> arranged = new ArrayList<>(groups.size());
        for (MenuItemGroup group : groups) {
            int[] childIds = group.childIds;
            // Ids that match no item are skipped without error.
            if (childIds == null) {
                ContextualToolbarMenuItem item = findItem(list, group.id);
                if (item != null) {
                    arranged.add(item);
                }
            } else {
                List<ContextualToolbarMenuItem> children = new ArrayList<>(childIds.length);
                for (int childId : group.childIds) {
                    ContextualToolbarMenuItem child = findItem(list, childId);
                    if (child != null) {
                        children.add(child);
                    }
                }
                // A group whose children were all missing is dropped, even if an item with its id
                // exists.
                if (!children.isEmpty()) {
                    ContextualToolbarMenuItem groupItem = findItem(list, group.id);
                    if (groupItem == null) {
                        // A new group takes its first found child's position and default
                        // selection: for childIds 7 and 9 with 7 missing, item 9 supplies both.
                        groupItem = ContextualToolbarMenuItem.createGroupItem(group.id, children.get(0).getPosition(), getGroupOption(), children, children.get(0));
                        groupItem.setOpenSubmenuOnClick(false);
                    } else {
                        // An existing group item keeps its current default selection and gets only
                        // the found children.
                        groupItem.setSubMenuItems(children, groupItem.defaultSelectedMenuItem);
                    }
                    arranged.add(groupItem);
                }
            }
        }
        return super.arrange(arranged, limit);
    }
}
