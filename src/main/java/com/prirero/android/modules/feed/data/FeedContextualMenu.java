package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The "more" menu of a feed post: the icon that opens it and the scripts its items run. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedContextualMenu implements Serializable {

    @JsonProperty("icon_url")
    private String iconUrl;

    @JsonProperty("actions")
    private List<FeedContextualMenuAction> actions = new ArrayList<>();

    public String getIconUrl() {
        return iconUrl;
    }

    public List<FeedContextualMenuAction> getActions() {
        return actions;
    }
}
