package com.pspdfkit.framework;

import android.text.TextWatcher;

/**
 * A text watcher for those that only act once the text has changed: the two other callbacks do
 * nothing.
 */
public abstract class ah implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
