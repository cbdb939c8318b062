package com.pspdfkit.framework.ui.documentinfo;

import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served): a group of the document info's rows, with
 * its kind, title and icon (DocumentInfoPresenter builds three: content, changes, size).
 */
public class DocumentInfoSection {
    public enum Type {
        CONTENT, CHANGES, SIZE
    }

    private final Type type;
    private final String title;
    private int iconResId;
    private final List<DocumentInfoItem> items;

    public DocumentInfoSection(Type type, String title, int iconResId, List<DocumentInfoItem> items) {
        this.type = type;
        this.title = title;
        this.iconResId = iconResId;
        this.items = items;
    }

    public Type getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }

    /** The icon the view's style gives the group's kind. */
    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public List<DocumentInfoItem> getItems() {
        return items;
    }
}
