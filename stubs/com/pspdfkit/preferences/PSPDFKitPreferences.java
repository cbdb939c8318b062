package com.pspdfkit.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the PDF library's public API (not served): the viewer's stored user settings, kept
 * in the app's shared preferences. The annotation creator is the author name put on new annotations.
 */
public final class PSPDFKitPreferences {
    private static final String PREFERENCES_NAME = "pdf_viewer_preferences";
    private static final String KEY_ANNOTATION_CREATOR = "annotation_creator";

    private final SharedPreferences preferences;

    private PSPDFKitPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static PSPDFKitPreferences get(Context context) {
        return new PSPDFKitPreferences(context);
    }

    public boolean isAnnotationCreatorSet() {
        return preferences.contains(KEY_ANNOTATION_CREATOR);
    }

    public void setAnnotationCreator(String name) {
        preferences.edit().putString(KEY_ANNOTATION_CREATOR, name).apply();
    }
}
