/*
 * Jackson binds the text element's JSON to these private fields by their @JsonProperty names and
 * skips unknown keys, and each getter returns its field as parsed. Numbers are boxed so an absent
 * key is null, while colour, style and alignment stay strings for the reader to convert.
 */
package com.prirero.android.cardblock.elements.text;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.elements.CardElementMargin;

/** A card text element's configuration; what is left out gets the presenter's default. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TextElementConfig {

    @JsonProperty("text")
    private String text;

    /**
     * Boxed, so a missing size is null and can be told apart from 0.
     */
    @JsonProperty("size")
    private Integer size;

    @JsonProperty("color")
    private String color;

    @JsonProperty("style")
    private String style;

    @JsonProperty("margin")
    private CardElementMargin cardElementMargin;

    /**
     * The view takes a CardElementPosition for alignment, so this string has to be converted
     * before it reaches the view.
     */
    @JsonProperty("alignment")
    private String alignment;

    /**
     * Bound from the JSON key max_lines, which differs from the field name.
     */
    @JsonProperty("max_lines")
    private Integer maxNumOfLines;

    public String getText() {
        return text;
    }

    public Integer getSize() {
        return size;
    }

    public String getColor() {
        return color;
    }

    public String getStyle() {
        return style;
    }

    public CardElementMargin getCardElementMargin() {
        return cardElementMargin;
    }

    public String getAlignment() {
        return alignment;
    }

    public Integer getMaxNumOfLines() {
        return maxNumOfLines;
    }
}
