/*
 * Jackson fills both sides and the margin from the "left", "right" and "margin" keys and ignores
 * any others.
 */
package com.prirero.android.cardblock.elements.actions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.elements.CardElementMargin;

import java.util.List;

/** A card actions row's configuration: the actions on each side and the row's margins. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActionsElementConfig {

    /**
     * Each list stays null when the JSON leaves that side out, and the getters return the lists as
     * they were read.
     */
    @JsonProperty("left")
    private List<ActionElementImpl> leftActions;

    @JsonProperty("right")
    private List<ActionElementImpl> rightActions;

    @JsonProperty("margin")
    private CardElementMargin cardElementMargin;

    public List<ActionElementImpl> getLeftActions() {
        return leftActions;
    }

    public List<ActionElementImpl> getRightActions() {
        return rightActions;
    }

    public CardElementMargin getCardElementMargin() {
        return cardElementMargin;
    }
}
