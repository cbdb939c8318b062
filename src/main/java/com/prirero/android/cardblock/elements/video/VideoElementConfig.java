package com.prirero.android.cardblock.elements.video;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A card video element's configuration: the video's URL. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoElementConfig {

    @JsonProperty("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
