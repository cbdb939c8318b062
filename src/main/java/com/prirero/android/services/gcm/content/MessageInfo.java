package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** The title and text of a message that a push brings, as a system notification shows them. */
public class MessageInfo implements Serializable {
    @JsonProperty("title")
    private String title;

    @JsonProperty("body")
    private String body;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "MessageInfo{title=" + title + ", body=" + body + '}';
    }
}
