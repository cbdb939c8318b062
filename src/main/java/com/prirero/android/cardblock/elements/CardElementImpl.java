package com.prirero.android.cardblock.elements;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * The base of a card's elements, each with its own configuration, read by the element's "type".
 * A type without an element class reads as null.
 *
 * @param <C> the element's configuration
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type", defaultImpl = Void.class)
public abstract class CardElementImpl<C> implements CardElement {
}
