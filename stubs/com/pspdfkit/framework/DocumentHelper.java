package com.pspdfkit.framework;

import android.content.Context;

/**
 * Stand-in for the PDF library's internals (not served): the document view's helper, made once by
 * the fragment's content manager with the first context it is given (the application's).
 */
public final class DocumentHelper {
    private final Context context;

    public DocumentHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
