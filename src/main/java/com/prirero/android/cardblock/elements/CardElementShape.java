package com.prirero.android.cardblock.elements;

/** The shape of a card element's picture. */
public enum CardElementShape {
    SQUARE, CIRCLE;

    /** The shape named in a config, in any case; a name the app doesn't know gives SQUARE. */
    public static CardElementShape fromString(String name) {
        return CIRCLE.name().equalsIgnoreCase(name) ? CIRCLE : SQUARE;
    }
}
