package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.fragments.NavFragment;

/**
 * A searchable, filterable list drawn plain, in groups, or in groups with an index (by the value
 * under the index key), optionally with header filters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DecoratedNavDoc extends SearchableAndFilterableNavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("decoration")
    NavFragment.DecorationType decorationType = NavFragment.DecorationType.PlainDecoration;

    @JsonProperty("index_key")
    String indexKey;

    @JsonProperty("show_header_filter")
    boolean showHeaderFilter;

    public NavFragment.DecorationType getDecorationType() {
        return decorationType;
    }

    public void setDecorationType(NavFragment.DecorationType decorationType) {
        this.decorationType = decorationType;
    }

    public String getIndexKey() {
        return indexKey;
    }

    public boolean showHeaderFilter() {
        return showHeaderFilter;
    }
}
