/*
 * Fits a list of contextual toolbar items to a given number of slots. When there are too many
 * items, collapseIntoMoreItem moves the last ones into a "more" group placed at the end. When
 * there are spare slots, fitItems promotes sub-items whose read flag is set out of their groups
 * into top-level slots. After either step, any group left with exactly one sub-item is replaced by
 * that sub-item. Icon colors are read once from ContextualToolbarStyle at construction and reused
 * for the more button.
 */
package o;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.ContextualToolbarStyle;
import com.pspdfkit.framework.ResourceUtils;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.prirero.gocab17.R;

import java.util.ArrayList;
import java.util.List;

public class ToolbarOverflowHandler implements ToolbarOverflowStrategy {
    private Context context;
    private int iconColor;
    private int iconTintColor;

    public ToolbarOverflowHandler(Context context) {
        MiscUtils.checkNotNull(context, "context");
        this.context = context;
        ContextualToolbarStyle contextualToolbarStyle = new ContextualToolbarStyle(context);
        this.iconColor = contextualToolbarStyle.getIconColor();
        this.iconTintColor = contextualToolbarStyle.getIconTintColor();
    }

    private List<ContextualToolbarMenuItem> collapseIntoMoreItem(List<ContextualToolbarMenuItem> list, int i) {
        // An empty list, or no excess, returns the input list unchanged.
        if (list.isEmpty() || i <= 0) {
            return list;
        }
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList(i);
        // The "more" item takes a slot itself, so one extra item goes into it
        for (int i2 = 0; i2 < i + 1; i2++) {
            // Items are taken from the end, so for 7 items and an excess of 2, indices 6, 5 and 4
            // go into the group, and the 4 kept items plus the group fill 5 slots.
            arrayList2.add(list.get((list.size() - i2) - 1));
        }
        if (!arrayList2.isEmpty()) {
            Drawable resolveDrawable = DrawableResources.getDrawable(this.context, 2131231233);
            // If the more icon cannot be resolved, the empty result list is returned and every
            // item is dropped.
            if (resolveDrawable == null) {
                return arrayList;
            }
            ContextualToolbarMenuItem.Position position = ContextualToolbarMenuItem.Position.END;
            int i3 = R.id.pspdf__toolbar_more_items;
            Context context2 = this.context;
            int i4 = R.id.pspdf__document_editing_toolbar_item_more;
            ContextualToolbarMenuItem.Position position2 = ContextualToolbarMenuItem.Position.END;
            ContextualToolbarMenuItem AudioAttributesCompatParcelizer = ContextualToolbarMenuItem.createGroupItem(i3, position, false, arrayList2, ContextualToolbarMenuItem.createSingleItem(context2, i4, resolveDrawable, ResourceUtils.getString(context2, 2132017599), this.iconColor, this.iconTintColor, position2, false));
            // Kept items stay in their original order, and the group item is appended after them.
            for (ContextualToolbarMenuItem contextualToolbarMenuItem : list) {
                if (!arrayList2.contains(contextualToolbarMenuItem)) {
                    arrayList.add(contextualToolbarMenuItem);
                }
            }
            arrayList.add(AudioAttributesCompatParcelizer);
        } else {
            arrayList.addAll(list);
        }
        return arrayList;
    }

    @Override // o.ToolbarOverflowStrategy
    public List<ContextualToolbarMenuItem> fitItems(List<ContextualToolbarMenuItem> list, int i) {
        // An exact fit skips resizing and goes straight to the single-sub-item pass.
        if (list.size() != i) {
            if (list.size() < i) {
                // size counts free slots, and each promoted sub-item uses one. Example: 5 slots
                // and 3 items, one of them a group with two read-flagged sub-items, gives size 2,
                // so both are promoted in place of the group.
                int size = i - list.size();
                ArrayList arrayList = new ArrayList(list.size());
                for (ContextualToolbarMenuItem contextualToolbarMenuItem : list) {
                    List<ContextualToolbarMenuItem> list2 = contextualToolbarMenuItem.subMenuItems;
                    // Groups are split only while free slots remain; other items pass through
                    // unchanged.
                    if (list2 != null && size > 0) {
                        ArrayList arrayList2 = new ArrayList(list2.size());
                        for (ContextualToolbarMenuItem contextualToolbarMenuItem2 : list2) {
                            // Read-flagged sub-items are promoted in order until the free slots
                            // run out; later ones stay in the group.
                            if (contextualToolbarMenuItem2.read && size > 0) {
                                // Promoted sub-items are added at the group's position, ahead of
                                // the group itself.
                                arrayList.add(contextualToolbarMenuItem2);
                                size--;
                            } else {
                                arrayList2.add(contextualToolbarMenuItem2);
                            }
                        }
                        // If every sub-item was promoted, the parent group is left out of the
                        // result.
                        if (!arrayList2.isEmpty()) {
                            ContextualToolbarMenuItem contextualToolbarMenuItem3 = contextualToolbarMenuItem.defaultSelectedMenuItem;
                            // defaultSelectedMenuItem is passed on only if it is still
                            // among the remaining sub-items; otherwise it becomes null.
                            if (contextualToolbarMenuItem3 == null || arrayList2.contains(contextualToolbarMenuItem3)) {
                                ContextualToolbarMenuItem contextualToolbarMenuItem4 = contextualToolbarMenuItem.defaultSelectedMenuItem;
                                contextualToolbarMenuItem.setSubMenuItems(arrayList2, contextualToolbarMenuItem4);
                                arrayList.add(contextualToolbarMenuItem);
                            } else {
                                contextualToolbarMenuItem.setSubMenuItems(arrayList2, null);
                                arrayList.add(contextualToolbarMenuItem);
                            }
                        }
                    } else {
                        arrayList.add(contextualToolbarMenuItem);
                    }
                }
                list = arrayList;
            } else {
                // The excess count is passed so that the collapse frees enough slots for the items
                // plus the more item.
                list = collapseIntoMoreItem(list, list.size() - i);
            }
        }
        // When the list length already matched, this pass edits the caller's own list in place.
        for (ContextualToolbarMenuItem contextualToolbarMenuItem5 : list) {
            List<ContextualToolbarMenuItem> list3 = contextualToolbarMenuItem5.subMenuItems;
            if (list3 != null && list3.size() == 1) {
                ContextualToolbarMenuItem contextualToolbarMenuItem6 = list3.get(0);
                // The promoted sub-item's selectable flag is taken from its write field before it
                // replaces the group.
                contextualToolbarMenuItem6.setSelectable(contextualToolbarMenuItem6.write);
                list.set(list.indexOf(contextualToolbarMenuItem5), contextualToolbarMenuItem6);
            }
        }
        return list;
    }

    public boolean isOverflowEnabled() {
        return false;
    }
}
