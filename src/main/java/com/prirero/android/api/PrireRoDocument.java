package com.prirero.android.api;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** A document of the event's document store: its id and revision. */
public class PrireRoDocument implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("_id")
    public String id;

    @JsonProperty("_rev")
    public String revision;
}
