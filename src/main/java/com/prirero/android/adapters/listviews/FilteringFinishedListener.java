package com.prirero.android.adapters.listviews;

/**
 * Told when filtering or searching a list has finished, with what it left to show.
 */
public interface FilteringFinishedListener {

    enum FilterResult {
        NOTHING_MATCH_FILTERS,
        NOTHING_MATCH_SEARCH,
        /** Some rows are left to show. */
        SOME_MATCH
    }

    void onFilteringFinished(FilterResult filterResult);
}
