/*
 * Jackson binds the media-text JSON to private fields by their @JsonProperty names and skips
 * unknown keys, and each getter returns its field as parsed. MediaTextElementPresenterImpl.setup
 * reads them and decides what to show and which defaults to use. Numbers are boxed so a missing
 * key is null, and shape, position, colour and style stay strings until the presenter converts
 * them. The nested SideTitleAction carries the side title's tap script and is handed to the view
 * as it is.
 */
package com.prirero.android.cardblock.elements.mediatext;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.cardblock.elements.CardElementMargin;

/** A card media-text element's configuration; what is left out gets the presenter's default. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaTextElementConfig {

    @JsonProperty("image_url")
    private String imageUrl;

    /**
     * The presenter converts this with CardElementShape.fromString and calls it even when this
     * value is null.
     */
    @JsonProperty("image_shape")
    private String imageShape;

    /**
     * In the presenter, a missing, zero or negative image width or height becomes 48 dp.
     */
    @JsonProperty("image_width")
    private Integer imageWidth;

    @JsonProperty("image_height")
    private Integer imageHeight;

    @JsonProperty("image_corner_radius")
    private Integer imageCornerRadius;

    /**
     * Read only when image_url is non-empty, and passed to CardElementPosition.fromString without
     * a null check.
     */
    @JsonProperty("image_position")
    private String imagePosition;

    @JsonProperty("title")
    private String title;

    @JsonProperty("title_color")
    private String titleColor;

    @JsonProperty("title_size")
    private Integer titleSize;

    @JsonProperty("title_style")
    private String titleStyle;

    /**
     * The presenter turns a missing, zero or negative value into 0.
     */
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
     * Follows the same rule as title_max_lines: a missing, zero or negative value becomes 0.
     */
    @JsonProperty("subtitle_max_lines")
    private Integer subtitleMaxLines;

    @JsonProperty("side_title")
    private String sideTitle;

    @JsonProperty("side_title_color")
    private String sideTitleColor;

    @JsonProperty("side_title_size")
    private Integer sideTitleSize;

    @JsonProperty("side_title_style")
    private String sideTitleStyle;

    /**
     * A null position becomes RIGHT in the presenter; any other string, even an empty one, goes to
     * CardElementPosition.fromString.
     */
    @JsonProperty("side_title_position")
    private String sideTitlePosition;

    /**
     * Only read when side_title has text; a null here makes the presenter turn the side title's
     * action off.
     */
    @JsonProperty("side_title_action")
    private SideTitleAction sideTitleAction;

    /**
     * When present, the presenter fills its missing sides with 8 dp on this same object, so setup
     * changes the parsed config.
     */
    @JsonProperty("margin")
    private CardElementMargin cardElementMargin;

    public String getImageUrl() { return imageUrl; }

    public String getImageShape() { return imageShape; }

    public Integer getImageWidth() { return imageWidth; }

    public Integer getImageHeight() { return imageHeight; }

    public Integer getImageCornerRadius() { return imageCornerRadius; }

    public String getImagePosition() { return imagePosition; }

    public String getTitle() { return title; }

    public String getTitleColor() { return titleColor; }

    public Integer getTitleSize() { return titleSize; }

    public String getTitleStyle() { return titleStyle; }

    public Integer getTitleMaxLines() { return titleMaxLines; }

    public String getSubtitle() { return subtitle; }

    public String getSubtitleColor() { return subtitleColor; }

    public Integer getSubtitleSize() { return subtitleSize; }

    public String getSubtitleStyle() { return subtitleStyle; }

    public Integer getSubtitleMaxLines() { return subtitleMaxLines; }

    public String getSideTitle() { return sideTitle; }

    public String getSideTitleColor() { return sideTitleColor; }

    public Integer getSideTitleSize() { return sideTitleSize; }

    public String getSideTitleStyle() { return sideTitleStyle; }

    public String getSideTitlePosition() { return sideTitlePosition; }

    public SideTitleAction getSideTitleAction() { return sideTitleAction; }

    public CardElementMargin getCardElementMargin() { return cardElementMargin; }

    /** The side title's script: its path and params. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SideTitleAction implements MediaTextElementContract.MediaTextSideTitleAction {
        @JsonProperty("path")
        private String actionPath;

        /**
         * Kept as a raw JsonNode, so params of any JSON shape stay a tree; getActionParams exposes
         * it as an Object.
         */
        @JsonProperty("params")
        private JsonNode actionParams;

        @Override
        public String getActionPath() { return actionPath; }

        @Override
        public Object getActionParams() { return actionParams; }
    }
}
