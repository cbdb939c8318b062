/*
 * Holds the settings of a block list screen read from JSON: column counts per orientation,
 * padding, a divider, pull to refresh, search and an optional header image, each nested part being
 * a small Serializable holder. Unknown keys are skipped, and absent keys keep the field defaults.
 * A document with none of these keys therefore gives one column in each orientation, zero padding,
 * no pull to refresh, and a null divider and header.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A list of blocks in columns (counts per orientation), with padding, pull to refresh, a first
 * search term and an optional parallax header image.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlocksListNavDoc extends NavDoc {

    /**
     * Java serialization compares this number, and a serialized copy written with a different
     * value fails to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * What separates the list's blocks: a "line" of the given colour, or only space; its size in dp.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ListDivider implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("type")
        String type;

        @JsonProperty("color")
        String color;

        /**
         * Defaults to 1 only when the key is missing; an explicit 0 from the JSON is kept as 0.
         */
        @JsonProperty("size")
        int size = 1;

        public String getType() {
            return type;
        }

        public String getColor() {
            return color;
        }

        public int getSize() {
            return size;
        }
    }

    /**
     * The list's padding in dp.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ListPadding implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("horizontal")
        float horizontal;

        @JsonProperty("vertical")
        float vertical;

        public float getHorizontal() {
            return horizontal;
        }

        public float getVertical() {
            return vertical;
        }
    }

    /**
     * The image shown above the list, collapsing as it scrolls.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ParallaxHeader implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("image_url")
        String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }

    /**
     * Both counts default to 1 when the key is missing, but a JSON value of 0 or less is stored as
     * given, since nothing here clamps it.
     */
    @JsonProperty("portrait_column_count")
    int portraitColumnCount = 1;

    @JsonProperty("landscape_column_count")
    int landscapeColumnCount = 1;

    @JsonProperty("landscape_column_thin")
    boolean landscapeColumnThin;

    @JsonProperty("pull_to_refresh_enabled")
    boolean pullToRefreshEnabled;

    /**
     * Starts as an empty padding, so getListPadding returns an object unless the JSON sets an
     * explicit null.
     */
    @JsonProperty("list_padding")
    ListPadding listPadding = new ListPadding();

    /**
     * Unlike the padding, the header and the divider have no default object and stay null when
     * their keys are absent.
     */
    @JsonProperty("parallax_header")
    ParallaxHeader parallaxHeader;

    @JsonProperty("list_divider")
    ListDivider listDivider;

    /**
     * Read independently of searchable, so a search term can be present while searchable is false.
     */
    @JsonProperty("search_term")
    String searchTerm;

    @JsonProperty("searchable")
    boolean searchable;

    public int getPortraitColumnCount() {
        return portraitColumnCount;
    }

    public int getLandscapeColumnCount() {
        return landscapeColumnCount;
    }

    public boolean isLandscapeColumnThin() {
        return landscapeColumnThin;
    }

    public boolean isPullToRefreshEnabled() {
        return pullToRefreshEnabled;
    }

    public ListPadding getListPadding() {
        return listPadding;
    }

    public ListDivider getListDivider() {
        return listDivider;
    }

    public ParallaxHeader getParallaxHeader() {
        return parallaxHeader;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public boolean isSearchable() {
        return searchable;
    }
}
