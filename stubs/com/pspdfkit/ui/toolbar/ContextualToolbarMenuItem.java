package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;

import o.ToolbarItemView;

/**
 * Stand-in for the PDF library's public API (not served): an item of a contextual toolbar, a
 * single icon button or a group that holds sub items and shows one of them. Written from the
 * calls of the tree's toolbars: createSingleItem and createGroupItem make the items; the field
 * subMenuItems is the group's sub items, defaultSelectedMenuItem the sub item the group shows,
 * write (the tree's name) whether the item is a sub item; read(colour, thickness) shows an
 * annotation tool's preferences on the item (toolPreferences, shown while showsToolPreferences)
 * and updateIcon() redraws the icon; submenuIndicatorPosition is the corner of its submenu
 * indicator, and write() redraws the item after the indicator moved.
 */
public class ContextualToolbarMenuItem extends ToolbarItemView {
    /** Where the item stands in the toolbar. */
    public enum Position {
        START,
        END
    }

    /** The corner where a group item shows that it opens a submenu. */
    public enum SubmenuIndicatorPosition {
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        NONE
    }

    /** The annotation tool's preferences that the item shows: colour and thickness. */
    public static final class Preferences {
        public Integer color;
        public Float write;
    }

    public List<ContextualToolbarMenuItem> subMenuItems;
    public ContextualToolbarMenuItem defaultSelectedMenuItem;
    public final Preferences toolPreferences = new Preferences();
    public boolean showsToolPreferences;
    public boolean write;
    public SubmenuIndicatorPosition submenuIndicatorPosition = SubmenuIndicatorPosition.NONE;

    private final Position position;
    private boolean selectable;
    private Drawable icon;
    private int iconColor;
    private final int iconTintColor;
    private boolean tintingEnabled = true;
    private boolean openSubmenuOnClick = true;
    private boolean closeSubmenuOnItemClick = true;
    /** Whether the item may stand outside its group when the toolbar has room (o.ToolbarOverflowHandler). */
    public boolean read;

    private ContextualToolbarMenuItem(Context context, int id, Drawable icon, String title, int iconColor,
            int iconTintColor, Position position, boolean selectable) {
        super(context);
        setId(id);
        setContentDescription(title);
        this.iconColor = iconColor;
        this.iconTintColor = iconTintColor;
        this.position = position;
        this.selectable = selectable;
        setIcon(icon);
    }

    public static ContextualToolbarMenuItem createSingleItem(Context context, int id, Drawable icon, String title,
            int iconColor, int iconTintColor, Position position, boolean selectable) {
        return new ContextualToolbarMenuItem(context, id, icon, title, iconColor, iconTintColor, position, selectable);
    }

    /** A group of the sub items that shows the default item. */
    public static ContextualToolbarMenuItem createGroupItem(int id, Position position, boolean selectable,
            List<ContextualToolbarMenuItem> subItems, ContextualToolbarMenuItem defaultItem) {
        ContextualToolbarMenuItem group = new ContextualToolbarMenuItem(defaultItem.getContext(), id, defaultItem.icon,
                String.valueOf(defaultItem.getContentDescription()), defaultItem.iconColor, defaultItem.iconTintColor,
                position, selectable);
        group.setSubMenuItems(subItems);
        group.setDefaultSelectedMenuItem(defaultItem);
        return group;
    }

    public Position getPosition() {
        return position;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setSubMenuItems(List<ContextualToolbarMenuItem> subItems) {
        subMenuItems = subItems;
        for (ContextualToolbarMenuItem subItem : subItems) {
            subItem.write = true;
        }
    }

    /** The sub items, and the one that the group shows. */
    public void setSubMenuItems(List<ContextualToolbarMenuItem> subItems, ContextualToolbarMenuItem defaultItem) {
        setSubMenuItems(subItems);
        setDefaultSelectedMenuItem(defaultItem);
    }

    /** Redraws the item, as after its submenu indicator moved (the stand-in draws no indicator). */
    public void write() {
        updateIcon();
    }

    /** The sub item that the group shows, with its icon. */
    public void setDefaultSelectedMenuItem(ContextualToolbarMenuItem item) {
        defaultSelectedMenuItem = item;
        item.write = subMenuItems != null && subMenuItems.contains(item);
        setIcon(item.icon);
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        updateIcon();
    }

    public void setIconColor(int color) {
        iconColor = color;
        updateIcon();
    }

    public void setTintingEnabled(boolean enabled) {
        tintingEnabled = enabled;
        updateIcon();
    }

    public void setOpenSubmenuOnClick(boolean open) {
        openSubmenuOnClick = open;
    }

    public void setCloseSubmenuOnItemClick(boolean close) {
        closeSubmenuOnItemClick = close;
    }

    public void setDisplayOutsideOfSubmenuIfPossible(boolean display) {
        read = display;
    }

    /** Shows a tool's colour and thickness on the item: its icon takes the colour. */
    public void read(int color, float thickness) {
        toolPreferences.color = color;
        toolPreferences.write = thickness;
        showsToolPreferences = true;
        updateIcon();
    }

    /** Redraws the icon: in the tool's colour while its preferences are shown, else in the item's. */
    public void updateIcon() {
        if (icon == null) {
            setImageDrawable(null);
            return;
        }
        Drawable shown = icon.mutate();
        if (tintingEnabled) {
            Integer toolColor = showsToolPreferences ? toolPreferences.color : null;
            shown.setTint(toolColor != null ? toolColor : (isSelected() ? iconTintColor : iconColor));
        }
        setImageDrawable(shown);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateIcon();
    }
}
