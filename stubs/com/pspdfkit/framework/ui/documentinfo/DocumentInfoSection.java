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
    private final int iconResId;
    private final List<DocumentInfoItem> items;

    public DocumentInfoSection(Type type, String title, int iconResId, List<DocumentInfoItem> items) {
        this.type = type;
        this.title = title;
        this.iconResId = iconResId;
        this.items = items;
    }
}
