/*
 * Jackson binds one tag's JSON to these fields by their @JsonProperty names and skips unknown
 * keys. After parsing, everything stays as read except the selected flag, which selected(boolean)
 * changes. A tag object therefore also carries the current selection state.
 */
package com.prirero.android.cardblock.elements.tag;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.elements.actions.ActionElementImpl;

/** One tag of a card's tag row: its label, its colours, whether it is selected, and the action a tap runs. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagElementImpl {

    @JsonProperty("label")
    private String label;

    @JsonProperty("background_color")
    private String backgroundColor;

    /**
     * The tag colours stay strings here; whoever draws the tag converts them.
     */
    @JsonProperty("text_selected_color")
    private String textSelectedColor;

    @JsonProperty("text_default_color")
    private String textDefaultColor;

    /**
     * A primitive boolean, so a tag without this key starts unselected.
     */
    @JsonProperty("selected")
    private boolean selected;

    @JsonProperty("action")
    private ActionElementImpl action;

    public String getLabel() {
        return label;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTextSelectedColor() {
        return textSelectedColor;
    }

    public String getTextDefaultColor() {
        return textDefaultColor;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The only setter here; it changes the flag in place on the same objects the presenter passes
     * to the view in its list.
     */
    public void selected(boolean selected) {
        this.selected = selected;
    }

    public ActionElementImpl getAction() {
        return action;
    }
}
