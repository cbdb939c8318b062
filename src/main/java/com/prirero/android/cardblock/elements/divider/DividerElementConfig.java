/*
 * Jackson fills the three fields from the divider JSON by their @JsonProperty names and skips
 * unknown keys; the getters return them as parsed.
 */
package com.prirero.android.cardblock.elements.divider;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.elements.CardElementMargin;

/** A card divider's configuration; what is left out gets the presenter's default. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DividerElementConfig {

    @JsonProperty("color")
    private String color;

    /**
     * Boxed, so a missing thickness stays null and can be told apart from an explicit 0.
     */
    @JsonProperty("thickness")
    private Integer thickness;

    @JsonProperty("margin")
    private CardElementMargin cardElementMargin;

    public String getColor() {
        return color;
    }

    public Integer getThickness() {
        return thickness;
    }

    public CardElementMargin getCardElementMargin() {
        return cardElementMargin;
    }
}
