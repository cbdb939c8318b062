package com.pspdfkit.ui;

import java.util.Collections;
import java.util.List;

import common.PopupToolbarMenuItem;
import o.PopupToolbarController;

/**
 * Stand-in for the PDF library's public API (not served): a popup toolbar over a page, as the
 * text selection's popup presenter calls it. The toolbar itself is o.PopupToolbarController; this names its members as the presenter does.
 */
public class PopupToolbar extends PopupToolbarController {
    /** Told of taps on the toolbar's items. */
    public interface OnMenuItemClickListener {
        boolean onItemClicked(PopupToolbarMenuItem item);
    }

    private final Menu menu = new Menu();
    private OnMenuItemClickListener onMenuItemClickListener;

    public PopupToolbar(PdfFragment fragment) {
        super(fragment);
    }

    public Menu getMenu() {
        return menu;
    }

    public void hide() {
        dismiss();
    }

    /** The page point the toolbar was last shown at. */
    public float getX() {
        return pdfX;
    }

    public float getY() {
        return pdfY;
    }

    public OnMenuItemClickListener getOnMenuItemClickListener() {
        return onMenuItemClickListener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
        onItemClickedListener = listener == null ? null : listener::onItemClicked;
    }

    /** The toolbar's items. */
    public final class Menu {
        public void clear() {
            toolbarView.setMenuItems(Collections.emptyList());
        }

        public void setMenuItems(List<PopupToolbarMenuItem> items) {
            toolbarView.setMenuItems(items);
        }
    }
}
