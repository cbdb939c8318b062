package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.models.FilterSettings;
import com.prirero.android.models.NoDataPlaceholder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of rows that can be searched (a row's search string is rendered from the search
 * template) and filtered by the filter settings, with placeholders for an empty list and for a
 * search or filter that matches nothing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchableAndFilterableNavDoc extends RenderableNavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("searchable")
    boolean searchable;

    @JsonProperty("search_template")
    String searchTemplate;

    @JsonProperty("search_term")
    String searchTerm;

    @JsonProperty("filters")
    List<FilterSettings> filterSettings = new ArrayList<>();

    @JsonProperty("nothing_found")
    NoDataPlaceholder nothingFoundPlaceholder;

    @JsonProperty("nothing_match")
    NoDataPlaceholder nothingMatchPlaceholder;

    public boolean isSearchable() {
        return searchable;
    }

    public String getSearchTemplate() {
        return searchTemplate;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public List<FilterSettings> getFilterSettings() {
        return filterSettings;
    }

    public NoDataPlaceholder getNothingFoundPlaceholder() {
        return nothingFoundPlaceholder;
    }

    public NoDataPlaceholder getNothingMatchPlaceholder() {
        return nothingMatchPlaceholder;
    }

    /**
     * The theme override of the rows of that session type; one render for all types here.
     */
    public JsonNode getSessionRowThemeOverride(SessionsNavFragment.SessionType sessionType) {
        return getRowThemeOverride();
    }
}
