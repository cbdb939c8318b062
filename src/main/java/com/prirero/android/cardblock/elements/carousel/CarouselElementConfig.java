package com.prirero.android.cardblock.elements.carousel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.cardblock.elements.CardElementMargin;

import java.util.List;

/** A card carousel element's configuration: its title, detail label, the cards it pages through and their size. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarouselElementConfig {

    @JsonProperty("title")
    private String title;

    @JsonProperty("title_size")
    private Integer titleSize;

    @JsonProperty("title_color")
    private String titleColor;

    @JsonProperty("title_style")
    private String titleStyle;

    /** The part of the pager's width that each card takes (0.5: two cards side by side). */
    @JsonProperty("card_weight")
    private Double cardWeight;

    /** The cards' height in dp. */
    @JsonProperty("card_height")
    private Integer cardHeight;

    @JsonProperty("detail")
    private CarouselElementDetailImpl detail;

    @JsonProperty("cards")
    private List<CardBlockInfo> cardBlockInfos;

    @JsonProperty("margin")
    private CardElementMargin cardElementMargin;

    public String getTitle() {
        return title;
    }

    public Integer getTitleSize() {
        return titleSize;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public String getTitleStyle() {
        return titleStyle;
    }

    public Double getCardWeight() {
        return cardWeight;
    }

    public Integer getCardHeight() {
        return cardHeight;
    }

    public CarouselElementDetailImpl getDetail() {
        return detail;
    }

    public List<CardBlockInfo> getCardBlockInfos() {
        return cardBlockInfos;
    }

    public CardElementMargin getCardElementMargin() {
        return cardElementMargin;
    }
}
