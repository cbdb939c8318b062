/*
 * Re-parses the search field text into search terms on every edit, switches the indicator between
 * its active and inactive resource depending on whether any terms exist, and refreshes the search
 * results.
 */
package com.pspdfkit.framework;

import internal.QueryParser;

/**
 * Helper addTextChangedListener implementation for SearchController.
 */
class QueryTextWatcher extends SimpleTextWatcher {
    final SearchController owner;

    QueryTextWatcher(SearchController owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        owner.searchOptions.searchTerms = QueryParser.parse(charSequence.toString(), owner.queryOptions);
        ResourceUtils.applyResource(owner.indicatorView, !owner.searchOptions.searchTerms.isEmpty() ? owner.activeResource : owner.inactiveResource);
        owner.updateSearchContents();
    }
}
