package com.pspdfkit.framework;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import common.PopupToolbarMenuItem;

/**
 * Stand-in for the PDF library's internals (not served): the view of a popup toolbar
 * (o.PopupToolbarController), a row with one button for each menu item; a tap on an enabled item
 * goes to the listener. All items fit in the row, so the back (b()) and overflow (d()) steps lay
 * out the same row again.
 */
public class PopupToolbarView extends LinearLayout {
    /** Told of taps on the toolbar's items. */
    public interface a {
        void onBackItemClicked();

        void onItemClicked(PopupToolbarMenuItem item);

        void onOverflowItemClicked();
    }

    private final List<PopupToolbarMenuItem> items = new ArrayList<>();
    private a listener;

    public PopupToolbarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setOnPopupToolbarViewItemClickedListener(a listener) {
        this.listener = listener;
    }

    public void setMenuItems(List<PopupToolbarMenuItem> menuItems) {
        items.clear();
        items.addAll(menuItems);
        showItems();
    }

    /** Back from the overflow items. */
    public void b() {
        showItems();
    }

    /** To the overflow items. */
    public void d() {
        showItems();
    }

    private void showItems() {
        removeAllViews();
        for (PopupToolbarMenuItem item : items) {
            TextView button = new TextView(getContext());
            button.setId(item.getId());
            button.setText(item.getTitle());
            button.setEnabled(item.isEnabled());
            button.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClicked(item);
                }
            });
            addView(button);
        }
    }
}
