package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.navdoc.RenderableNavDoc;

/**
 * One row ("el") of an enum nav: a renderable nav doc of its own, shown in the list or, when
 * flagged, in the nav bar instead.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
/** A row of a list; rows without a type (or of a type no nav doc has) are read as rows. */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type", visible = true, defaultImpl = SpotManRowNavDoc.class)
public class SpotManRowNavDoc extends RenderableNavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("in_nav_bar")
    boolean inNavBar;

    public boolean isInNavBar() {
        return inNavBar;
    }
}
