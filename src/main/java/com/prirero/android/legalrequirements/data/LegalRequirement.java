package com.prirero.android.legalrequirements.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A legal text that the user accepts before activating: a checkbox label with a link to the
 * document. Whether it was accepted is the app's own state, not the server's.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LegalRequirement implements Serializable {
    public String id;
    public String label;
    @JsonProperty("linkLabel")
    public String linkLabel;
    public String link;
    public String text;
    public String language;

    @JsonIgnore
    public boolean isAccepted;
}
