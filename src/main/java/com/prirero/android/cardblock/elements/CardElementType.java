package com.prirero.android.cardblock.elements;

/** The kinds of card element that name themselves. */
public enum CardElementType {
    IMAGE, MEDIATEXT, TAG
}
