package com.pspdfkit.framework.ui.documentinfo;

import android.content.Context;

/**
 * Stand-in for the PDF library's internals (not served): one row of the document info, its kind,
 * label and value, and whether the user may edit it (DocumentInfoPresenter builds and applies them).
 */
public class DocumentInfoItem {
    /**
     * The kinds of rows. DocumentInfoPresenter.applyItem switches on their ordinals (title 0,
     * author 1, subject 2, keywords 3, page binding 14); FILE_NAME to ENCRYPTION, which it does not
     * list, keep PAGE_BINDING at 14.
     */
    public enum Type {
        TITLE, AUTHOR, SUBJECT, KEYWORDS, CREATION_DATE, MODIFICATION_DATE, CREATOR, PRODUCER,
        NUMBER_OF_PAGES, FILE_SIZE, FILE_NAME, FILE_PATH, PDF_VERSION, ENCRYPTION, PAGE_BINDING
    }

    private final Type type;
    private final String label;
    private String value;
    private final boolean editable;

    public DocumentInfoItem(Type type, String label, String value, boolean editable) {
        this.type = type;
        this.label = label;
        this.value = value;
        this.editable = editable;
    }

    public Type getType() {
        return type;
    }

    public String getValue(Context context) {
        return value;
    }

    /** The value as the user typed it. */
    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEditable() {
        return editable;
    }

    /** An editable row without a value is shown only while editing. */
    public boolean isEditOnly() {
        return editable && (value == null || value.isEmpty());
    }
}
