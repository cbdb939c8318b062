package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.DataSource;

import java.io.Serializable;

/**
 * The agenda: the calendar's data source, the filters' data source and list id, a first search
 * term, and what an empty day shows when there is no content at all or no result of a search.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AgendaNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    /**
     * What an empty agenda shows: an icon (a full or a node-relative URL) and a label.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class EmptyStateData implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("icon")
        String icon;

        @JsonProperty("label")
        String label;

        public String getIcon() {
            return icon;
        }

        public String getLabel() {
            return label;
        }
    }

    @JsonProperty("calendar_ds")
    DataSource calendarDs;

    @JsonProperty("filters_ds")
    DataSource filtersDs;

    @JsonProperty("list_id")
    String listId;

    @JsonProperty("search_term")
    String searchTerm;

    @JsonProperty("no_content")
    EmptyStateData noContent = new EmptyStateData();

    @JsonProperty("no_results")
    EmptyStateData noResults = new EmptyStateData();

    public DataSource getCalendarDs() {
        return calendarDs;
    }

    public DataSource getFiltersDs() {
        return filtersDs;
    }

    public String getListId() {
        return listId;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public EmptyStateData getNoContent() {
        return noContent;
    }

    public EmptyStateData getNoResults() {
        return noResults;
    }
}
