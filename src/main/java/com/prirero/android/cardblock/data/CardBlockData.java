package com.prirero.android.cardblock.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.models.block.MultipleActionBlockData;
import com.prirero.android.utils.ObjectMapperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A card block's data: the elements that the card stacks, the action that a tap on it runs, and
 * its theme (the block theme's background colour).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardBlockData extends MultipleActionBlockData<CardBlockContent> {

    @JsonProperty("elements")
    private List<CardElementImpl> elements;

    @JsonProperty("card_action")
    private CardBlockAction cardBlockAction;

    /** The card's elements in order; an element of a kind that the app doesn't know is left out. */
    public List<CardElementImpl> getElements() {
        List<CardElementImpl> known = new ArrayList<>();
        if (elements != null) {
            for (CardElementImpl element : elements) {
                if (element != null) {
                    known.add(element);
                }
            }
        }
        return known;
    }

    public CardBlockAction getCardBlockAction() {
        return cardBlockAction;
    }

    /** The block theme as a card reads it; null without a theme. */
    @JsonIgnore
    public CardBlockTheme getCardBlockTheme() {
        if (getBlockTheme().isMissingNode() || getBlockTheme().isNull()) {
            return null;
        }
        return ObjectMapperFactory.getObjectMapper().convertValue(getBlockTheme(), CardBlockTheme.class);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class CardBlockTheme {

        @JsonProperty("background_color")
        private String backgroundColor;

        public String getBackgroundColor() {
            return backgroundColor;
        }
    }
}
