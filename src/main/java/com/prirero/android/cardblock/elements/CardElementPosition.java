package com.prirero.android.cardblock.elements;

/** Where a card element sits across the card. */
public enum CardElementPosition {
    LEFT, CENTER, RIGHT, UNKNOWN;

    /** The position named in a config, in any case; a name the app doesn't know gives LEFT. */
    public static CardElementPosition fromString(String name) {
        for (CardElementPosition position : values()) {
            if (position.name().equalsIgnoreCase(name)) {
                return position;
            }
        }
        return LEFT;
    }
}
