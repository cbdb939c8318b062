package com.prirero.android.cardblock.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.Serializable;

/** The app script that a tap on a card runs: its path and its parameters. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardBlockAction implements Serializable {

    @JsonProperty("path")
    private String actionPath;

    @JsonProperty("params")
    private JsonNode actionParams;

    public String getActionPath() {
        return actionPath;
    }

    public JsonNode getActionParams() {
        return actionParams;
    }
}
