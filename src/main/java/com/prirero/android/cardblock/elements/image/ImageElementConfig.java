/*
 * Holds the image element's settings, bound by Jackson. Each JSON key in a @JsonProperty maps onto
 * one private field and unknown keys are skipped. Every getter returns its field as parsed, with
 * no conversion or defaults. Numbers are boxed and colours and styles are strings, so a missing
 * key reads back as null, and parsing colours, looking up styles and choosing defaults are all
 * left to the reader.
 */
package com.prirero.android.cardblock.elements.image;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.elements.CardElementMargin;

/** A card image element's configuration: the image and its box, and the overlaid texts; what is left out gets the presenter's default. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageElementConfig {

    @JsonProperty("url")
    private String url;

    /**
     * Boxed like every number here, so an absent height is null rather than 0.
     */
    @JsonProperty("height")
    private Integer height;

    @JsonProperty("width")
    private Integer width;

    @JsonProperty("max_width")
    private Integer maxWidth;

    @JsonProperty("corner_radius")
    private Integer cornerRadius;

    @JsonProperty("title")
    private String title;

    @JsonProperty("title_color")
    private String titleColor;

    @JsonProperty("title_size")
    private Integer titleSize;

    /**
     * Kept as raw text; the image view takes a TextElementStyleType, so the reader has to convert
     * it.
     */
    @JsonProperty("title_style")
    private String titleStyle;

    @JsonProperty("title_max_lines")
    private Integer titleMaxLines;

    @JsonProperty("subtitle")
    private String subtitle;

    @JsonProperty("subtitle_color")
    private String subtitleColor;

    @JsonProperty("subtitle_size")
    private Integer subtitleSize;

    @JsonProperty("subtitle_style")
    private String subtitleStyle;

    /**
     * Null when the JSON has no margin object, so the reader has to handle that case.
     */
    @JsonProperty("margin")
    private CardElementMargin cardElementMargin;

    /**
     * The view's setOverlayColorAndOpacity takes one int, so this colour string and
     * overlay_opacity have to be merged into one colour value by the reader.
     */
    @JsonProperty("overlay_color")
    private String overlayColor;

    /**
     * A Float, so a missing opacity is null; its range is not checked here.
     */
    @JsonProperty("overlay_opacity")
    private Float overlayOpacity;

    public String getUrl() {
        return url;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getMaxWidth() {
        return maxWidth;
    }

    public Integer getCornerRadius() {
        return cornerRadius;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public Integer getTitleSize() {
        return titleSize;
    }

    public String getTitleStyle() {
        return titleStyle;
    }

    public Integer getTitleMaxLines() {
        return titleMaxLines;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSubtitleColor() {
        return subtitleColor;
    }

    public Integer getSubtitleSize() {
        return subtitleSize;
    }

    public String getSubtitleStyle() {
        return subtitleStyle;
    }

    public CardElementMargin getCardElementMargin() {
        return cardElementMargin;
    }

    public String getOverlayColor() {
        return overlayColor;
    }

    public Float getOverlayOpacity() {
        return overlayOpacity;
    }
}
