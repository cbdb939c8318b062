package com.pspdfkit.framework;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stand-in for a PDF library internal: a TextWatcher whose callbacks do nothing until overridden
 * (the search's watchers override onTextChanged).
 */
public abstract class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
