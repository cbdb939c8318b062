package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/** One event that an account is invited to, as the invitations response lists it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Invitation {
    @JsonProperty("eid")
    public String eid;
    @JsonProperty("pid")
    public String pid;
    @JsonProperty("actcode")
    public String actcode;
    /** The invitations nested under this one, if any. */
    @JsonProperty("invitations")
    public List<Invitation> invitations;
}
