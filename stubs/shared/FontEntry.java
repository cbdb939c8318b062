package shared;

import android.graphics.Typeface;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the tree's font
 * picker uses: a font that text annotations can take, by its name and typeface.
 */
public final class FontEntry {
    public final String name;
    public final Typeface typeface;

    public FontEntry(String name, Typeface typeface) {
        this.name = name;
        this.typeface = typeface;
    }
}
