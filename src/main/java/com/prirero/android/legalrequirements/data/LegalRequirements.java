package com.prirero.android.legalrequirements.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The platform's answer to legal/requirements/…: the requirements of a brand or an event.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LegalRequirements {
    @JsonProperty("legalRequirements")
    public List<LegalRequirement> legalRequirements = new ArrayList<>();
}
