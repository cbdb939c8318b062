package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.SpotManRowNavDoc;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of rows given in the document itself: header rows first, then the rows ("el"); with the
 * banner layout a single profile row is drawn as the new profile row.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnumNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("headers")
    List<SpotManRowNavDoc> headers = new ArrayList<>();

    @JsonProperty("el")
    List<SpotManRowNavDoc> elements = new ArrayList<>();

    @JsonProperty("banner_layout_enabled")
    boolean bannerLayoutEnabled;

    public List<SpotManRowNavDoc> getHeaders() {
        return headers;
    }

    public List<SpotManRowNavDoc> getElements() {
        return elements;
    }

    public boolean isBannerLayoutEnabled() {
        return bannerLayoutEnabled;
    }
}
