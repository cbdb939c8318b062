package com.pspdfkit.framework.ui.documentinfo;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stand-in for the PDF library's internals (not served): writes what the user types in a document
 * info row into its item (DocumentInfoAdapter).
 */
public final class a implements TextWatcher {
    private final DocumentInfoAdapter adapter;
    private final DocumentInfoItem item;

    public a(DocumentInfoAdapter adapter, DocumentInfoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        item.setValue(text.toString());
    }
}
