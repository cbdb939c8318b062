package com.prirero.android.adapters.recyclerviews

/**
 * A list that loads its next page when scrolled to the end: busy while a page loads, and loading
 * the page that the given params name.
 */
interface EndlessScroll {
    fun isBusy(): Boolean

    fun loadMore(params: Map<String, Any>)
}
