package com.pspdfkit.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF library's public API (not served): the viewer's stored user settings, kept
 * in the app's shared preferences. The annotation creator is the author name put on new annotations.
 */
public final class PSPDFKitPreferences {
    private static final String PREFERENCES_NAME = "pdf_viewer_preferences";
    private static final String KEY_ANNOTATION_CREATOR = "annotation_creator";
    private static final String KEY_RECENTLY_USED_COLORS = "recently_used_colors";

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

    /** The author name put on new annotations, or null when none is set. */
    public String getAnnotationCreator() {
        return preferences.getString(KEY_ANNOTATION_CREATOR, null);
    }

    public void setAnnotationCreator(String name) {
        preferences.edit().putString(KEY_ANNOTATION_CREATOR, name).apply();
    }

    /** The stored preferences themselves, for settings that their callers write. */
    public SharedPreferences getStorage() {
        return preferences;
    }

    /**
     * The recently used colours, newest first, as stored under "recently_used_colors" in the form
     * "[1, 2]"; a new, changeable list on each call.
     */
    public List<Integer> getRecentlyUsedColors() {
        List<Integer> colors = new ArrayList<>();
        String stored = preferences.getString(KEY_RECENTLY_USED_COLORS, null);
        if (stored == null || stored.length() < 2) {
            return colors;
        }
        for (String color : stored.substring(1, stored.length() - 1).split(",")) {
            String trimmed = color.trim();
            if (!trimmed.isEmpty()) {
                colors.add(Integer.parseInt(trimmed));
            }
        }
        return colors;
    }
}
