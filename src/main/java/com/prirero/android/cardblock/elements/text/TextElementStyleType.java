package com.prirero.android.cardblock.elements.text;

/** The typeface style of a card's text. */
public enum TextElementStyleType {
    NORMAL, BOLD, ITALIC, BOLD_ITALIC;

    /** The style named in a config, in any case; a name the app doesn't know gives NORMAL. */
    public static TextElementStyleType fromString(String name) {
        for (TextElementStyleType style : values()) {
            if (style.name().equalsIgnoreCase(name)) {
                return style;
            }
        }
        return NORMAL;
    }
}
