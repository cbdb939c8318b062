package com.pspdfkit.framework;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served): the fonts the viewer offers, read from
 * the given font paths (none when null). Members are written as their callers come into the build.
 */
public class StringFilterList {
    private final List<String> patterns;

    public StringFilterList(List<String> patterns) {
        this.patterns = patterns != null ? new ArrayList<>(patterns) : new ArrayList<>();
    }

    /** The fonts read from the font paths, each named after its file (without extension). */
    public List<shared.FontEntry> getAvailableFonts() {
        List<shared.FontEntry> fonts = new ArrayList<>();
        for (String path : patterns) {
            java.io.File file = new java.io.File(path);
            if (file.isFile()) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                fonts.add(new shared.FontEntry(dot > 0 ? name.substring(0, dot) : name,
                        android.graphics.Typeface.createFromFile(file)));
            }
        }
        return fonts;
    }

    /** The font of that name, or null. */
    public shared.FontEntry getFontByName(String name) {
        for (shared.FontEntry font : getAvailableFonts()) {
            if (font.name.equals(name)) {
                return font;
            }
        }
        return null;
    }
}
