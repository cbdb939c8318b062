package com.pspdfkit.ui.actionmenu;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the PDF library's public API (not served): an entry of the viewer's action menu,
 * with the field names that the tree reads: the item id, its type and whether it is enabled.
 */
public class ActionMenuItem {
    public enum MenuItemType {
        STANDARD,
        FIXED
    }

    /** The item id. */
    public final int itemId;
    /** The item type: fixed items are shown apart from the standard ones. */
    public final MenuItemType write;
    /** Whether the item can be clicked. */
    public boolean enabled = true;
    public final Drawable icon;
    public final String label;

    public ActionMenuItem(int itemId, MenuItemType type, Drawable icon, String label) {
        this.itemId = itemId;
        this.write = type;
        this.icon = icon;
        this.label = label;
    }
}
