/*
 * Jackson builds it from a feed block's JSON, reading only the annotated fields and skipping
 * unknown keys, and the getters hand those values back unchanged. The one value not taken from
 * JSON is showFullText, which starts false and changes only through its setter, so it lives only
 * in the object in memory. TopicContent inherits all of these fields.
 */
package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.LinkedText;
import com.prirero.android.models.block.BlockContent;
import com.prirero.android.models.block.BlockInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What a top-level feed block shows besides its own body: the author (the title) and the channel
 * it was posted in, a supplementary text and icon, an optional video, the links in its text, and
 * its inline blocks (comments) with the key of the page before them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopLevelFeedContent extends BlockContent {

    /**
     * Static nested, so Jackson can create it without an outer instance; an absent name or
     * preposition stays "" rather than null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FeedChannel implements Serializable {
        @JsonProperty("name")
        private String name = "";

        @JsonProperty("preposition")
        private String preposition = "";

        public String getName() {
            return name;
        }

        public String getPreposition() {
            return preposition;
        }
    }

    @JsonProperty("supplementary_text")
    private String supplementaryText;

    @JsonProperty("supplementary_icon_url")
    private String supplementaryIconUrl;

    @JsonProperty("feed_channel")
    private FeedChannel feedChannel;

    @JsonProperty("video_url")
    private String videoUrl;

    @JsonProperty("autoplay_video")
    private boolean autoPlayVideo;

    @JsonProperty("links")
    private List<LinkedText> links;

    /**
     * Starts empty, so a block whose JSON has no inline_blocks key yields an empty list, not null.
     */
    @JsonProperty("inline_blocks")
    private List<BlockInfo<?, ?>> inlineBlocks = new ArrayList<>();

    @JsonProperty("previous_page")
    private Map<String, Object> previousPage;

    /**
     * Ignored when reading and writing JSON, so a value sent by the server never overrides it.
     */
    @JsonIgnore
    private boolean showFullText;

    public String getSupplementaryText() {
        return supplementaryText;
    }

    public String getSupplementaryIconUrl() {
        return supplementaryIconUrl;
    }

    public FeedChannel getFeedChannel() {
        return feedChannel;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Same test as in InlineContent: null or "" mean no video, and any other string counts as one.
     */
    public boolean isVideoContent() {
        return videoUrl != null && !videoUrl.isEmpty();
    }

    public boolean isAutoPlayVideo() {
        return autoPlayVideo;
    }

    public List<LinkedText> getLinks() {
        return links;
    }

    public List<BlockInfo<?, ?>> getInlineBlocks() {
        return inlineBlocks;
    }

    public Map<String, Object> getPreviousPage() {
        return previousPage;
    }

    public boolean isShowFullText() {
        return showFullText;
    }

    public void setShowFullText(boolean showFullText) {
        this.showFullText = showFullText;
    }
}
