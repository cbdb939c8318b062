package com.pspdfkit.ui.toolbar.grouping;

import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;

import java.util.List;

/**
 * Stand-in for the PDF library's public API (not served): how a contextual toolbar groups its
 * items into submenus when it has room for only so many.
 */
public interface MenuItemGroupingRule {
    List<ContextualToolbarMenuItem> groupMenuItems(List<ContextualToolbarMenuItem> items, int capacity);
}
