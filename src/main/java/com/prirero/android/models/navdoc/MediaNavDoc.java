package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A video or audio played in the player: its URL, title and whether it starts by itself.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("media_url")
    String mediaUrl;

    @JsonProperty("media_title")
    String mediaTitle;

    @JsonProperty("auto_play")
    boolean autoPlay;

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }
}
