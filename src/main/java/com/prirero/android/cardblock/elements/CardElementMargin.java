/*
 * Four nullable boxes that Jackson fills from "left", "top", "right" and "bottom", ignoring any
 * other keys.
 */
package com.prirero.android.cardblock.elements;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A card element's margins in dp; a side left out is null, and the element's presenter fills it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardElementMargin {

    @JsonProperty("left")
    private Integer leftMargin;

    @JsonProperty("top")
    private Integer topMargin;

    @JsonProperty("right")
    private Integer rightMargin;

    @JsonProperty("bottom")
    private Integer bottomMargin;

    /**
     * Null means the JSON left this side out and nothing has set it since.
     */
    public Integer getLeftMargin() {
        return leftMargin;
    }

    /**
     * The setters let a side that was read as null get a value after the JSON is read, without
     * touching the other sides.
     */
    public void setLeftMargin(Integer leftMargin) {
        this.leftMargin = leftMargin;
    }

    public Integer getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(Integer topMargin) {
        this.topMargin = topMargin;
    }

    public Integer getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(Integer rightMargin) {
        this.rightMargin = rightMargin;
    }

    public Integer getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(Integer bottomMargin) {
        this.bottomMargin = bottomMargin;
    }
}
