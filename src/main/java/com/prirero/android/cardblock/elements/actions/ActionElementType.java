package com.prirero.android.cardblock.elements.actions;

/** What a card action shows: a label, an icon, both, or neither (UNKNOWN). */
public enum ActionElementType {
    LABEL, ICON, ICON_WITH_LABEL, UNKNOWN
}
