/*
 * Jackson fills the four fields from the tag row's JSON by their @JsonProperty names and skips
 * unknown keys; TagElementPresenterImpl.setup reads them through the getters.
 */
package com.prirero.android.cardblock.elements.tag;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.elements.CardElementMargin;

import java.util.List;

/** A card tag row's configuration: its title, its tags, whether a tap selects a tag, its margins. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TagElementConfig {

    @JsonProperty("title")
    private String title;

    /**
     * Each entry is bound as a TagElementImpl; the presenter hands this same list to the view, and
     * shows it only when it is non-null and non-empty.
     */
    @JsonProperty("tags")
    private List<TagElementImpl> tags;

    /**
     * Boxed, so a missing key is null; the presenter turns selection on only for an explicit true.
     */
    @JsonProperty("selectable")
    private Boolean selectable;

    @JsonProperty("margin")
    private CardElementMargin cardElementMargin;

    public String getTitle() {
        return title;
    }

    public List<TagElementImpl> getTags() {
        return tags;
    }

    public Boolean getSelectable() {
        return selectable;
    }

    public CardElementMargin getCardElementMargin() {
        return cardElementMargin;
    }
}
