/*
 * Extends the top-level feed content, so a topic carries the inherited channel, video, links,
 * inline blocks and previous page alongside its own fields, all filled by Jackson with unknown
 * keys skipped.
 */
package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.FeedAttachment;

import java.util.List;

/** A feed topic (a post): its time, text, image or video thumbnail, and attachments. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopicContent extends TopLevelFeedContent {

    @JsonProperty("time")
    private String time;

    @JsonProperty("description")
    private String description;

    @JsonProperty("image_url")
    private String imageUrl;

    /**
     * Stays 1 when the JSON omits it, while a missing time, description, image URL or attachment
     * list stays null.
     */
    @JsonProperty("image_aspect_ratio")
    private double imageAspectRatio = 1;

    @JsonProperty("attachments")
    private List<FeedAttachment> attachments;

    public String getTime() {
        return time;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getImageAspectRatio() {
        return imageAspectRatio;
    }

    public List<FeedAttachment> getAttachments() {
        return attachments;
    }
}
