/*
 * Jackson fills it from a comment's JSON through the annotated fields, skipping unknown keys, and
 * the getters only read the values back, so nothing here changes a field once it is built. Absent
 * keys keep the field defaults: level 1, aspect ratio 1 and an empty inline block list, while the
 * strings, links and previous page stay null.
 */
package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.LinkedText;
import com.prirero.android.models.block.BlockContent;
import com.prirero.android.models.block.BlockInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A comment under a feed post (the title is its author): its nesting level (1 for a comment on the
 * post), avatar, time, text, image or video, links, and its own replies with the key of the page
 * before them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InlineContent extends BlockContent {

    @JsonProperty("level")
    private int level = 1;

    @JsonProperty("avatar_url")
    private String avatarUrl;

    @JsonProperty("time")
    private String time;

    @JsonProperty("message")
    private String message;

    @JsonProperty("image_url")
    private String imageUrl;

    @JsonProperty("video_url")
    private String videoUrl;

    @JsonProperty("image_aspect_ratio")
    private double imageAspectRatio = 1;

    @JsonProperty("links")
    private List<LinkedText> links;

    /**
     * Each entry is a nested reply block; the list starts empty, so a comment whose JSON has no
     * inline_blocks key yields an empty list rather than null.
     */
    @JsonProperty("inline_blocks")
    private List<BlockInfo<?, ?>> inlineBlocks = new ArrayList<>();

    @JsonProperty("previous_page")
    private Map<String, Object> previousPage;

    public int getLevel() {
        return level;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * True only for a non-null, non-empty URL: null or "" give false, while any other string, even
     * a single space, counts as a video.
     */
    public boolean isVideoContent() {
        return videoUrl != null && !videoUrl.isEmpty();
    }

    public double getImageAspectRatio() {
        return imageAspectRatio;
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
}
