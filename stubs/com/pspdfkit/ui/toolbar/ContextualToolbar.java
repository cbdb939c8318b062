package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pspdfkit.framework.ContextualToolbarStyle;
import com.pspdfkit.framework.ResourceUtils;
import com.pspdfkit.ui.toolbar.grouping.MenuItemGroupingRule;
import com.prirero.gocab17.R;

import o.ToolbarMenuView;
import o.ToolbarOverflowHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF library's public API (not served): the base of the toolbars that a mode of
 * the viewer shows (annotation creation, annotation editing), bound to that mode's controller.
 * Written from the calls of the tree's toolbars (o.AnnotationCreationBar over o.BoundContextualToolbar,
 * o.AnnotationEditingToolbar over o.BaseContextualToolbar): its items and the close button stand
 * in the tree's own menu bar, o.ToolbarMenuView (start items from the near edge, end items from the
 * far edge); a click on an item goes to the toolbar. Items go through the grouping rule, with room
 * for as many as the width gives. The stand-in shows new items at once (no fade-in).
 */
public abstract class ContextualToolbar<T> extends LinearLayout implements View.OnClickListener {
    private static final int ITEM_SIZE_DP = 48;

    /** The close button; a click on it leaves the mode. */
    protected final ContextualToolbarMenuItem closeButton;
    private final ContextualToolbarStyle style;
    private final List<ContextualToolbarMenuItem> menuItems = new ArrayList<>();
    private final ToolbarMenuView menuBar;
    private MenuItemGroupingRule groupingRule;
    private boolean draggable;

    public ContextualToolbar(Context context) {
        this(context, null);
    }

    public ContextualToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContextualToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        style = new ContextualToolbarStyle(context);
        closeButton = ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__toolbar_close_button, null,
                ResourceUtils.getString(context, R.string.pspdf__close), style.getIconColor(),
                style.getIconTintColor(), ContextualToolbarMenuItem.Position.END, false);
        closeButton.setOnClickListener(this);
        menuBar = new ToolbarMenuView(context);
        menuBar.setBackgroundColor(style.getBackgroundColor());
        addView(menuBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showItems();
    }

    /** Whether a controller is bound. */
    public abstract boolean isControllerBound();

    /** Handles a click on one of the items or on the close button. */
    protected abstract void onItemClicked(ContextualToolbarMenuItem item);

    /** A last look at the items before they are shown; the base keeps them. */
    protected List<ContextualToolbarMenuItem> onPrepareMenuItems(List<ContextualToolbarMenuItem> items) {
        return items;
    }

    @Override
    public void onClick(View view) {
        onItemClicked((ContextualToolbarMenuItem) view);
    }

    public void setMenuItems(List<ContextualToolbarMenuItem> items) {
        menuItems.clear();
        List<ContextualToolbarMenuItem> shown = onPrepareMenuItems(new ArrayList<>(items));
        if (groupingRule != null) {
            shown = groupingRule.groupMenuItems(shown, getCapacity());
        }
        shown = new ToolbarOverflowHandler(getContext()).fitItems(shown, getCapacity());
        menuItems.addAll(shown);
        for (ContextualToolbarMenuItem item : menuItems) {
            item.setOnClickListener(this);
        }
        showItems();
    }

    private void showItems() {
        List<ContextualToolbarMenuItem> all = new ArrayList<>(menuItems);
        all.add(closeButton);
        menuBar.setMenuItems(all);
        for (ContextualToolbarMenuItem item : all) {
            item.setScaleX(1f);
            item.setScaleY(1f);
        }
    }

    public List<ContextualToolbarMenuItem> getMenuItems() {
        return menuItems;
    }

    /** The item or sub item with the id, or null. */
    public ContextualToolbarMenuItem findItemById(int id) {
        return findMenuItem(id, menuItems);
    }

    protected ContextualToolbarMenuItem findMenuItem(int id, List<ContextualToolbarMenuItem> items) {
        for (ContextualToolbarMenuItem item : items) {
            if (item.getId() == id) {
                return item;
            }
            if (item.subMenuItems != null) {
                ContextualToolbarMenuItem sub = findMenuItem(id, item.subMenuItems);
                if (sub != null) {
                    return sub;
                }
            }
        }
        return null;
    }

    public void setMenuItemEnabled(int id, boolean enabled) {
        ContextualToolbarMenuItem item = findItemById(id);
        if (item != null) {
            item.setEnabled(enabled);
        }
    }

    public void setMenuItemVisibility(int id, int visibility) {
        ContextualToolbarMenuItem item = findItemById(id);
        if (item != null) {
            item.setVisibility(visibility);
        }
    }

    public void setMenuItemGroupingRule(MenuItemGroupingRule rule) {
        groupingRule = rule;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setToolbarColor(int color) {
        menuBar.setBackgroundColor(color);
    }

    /** Gives the icons of the close button and of all items the colour. */
    public void setIconColor(int color) {
        closeButton.setIconColor(color);
        for (ContextualToolbarMenuItem item : menuItems) {
            item.setIconColor(color);
        }
    }

    public int getDefaultBackgroundColor() {
        return style.getBackgroundColor();
    }

    public int getDefaultIconColor() {
        return style.getIconColor();
    }

    public int getDefaultIconTintColor() {
        return style.getIconTintColor();
    }

    private int getCapacity() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return Math.max(1, width / ResourceUtils.dpToPx(getContext(), ITEM_SIZE_DP) - 1);
    }
}
