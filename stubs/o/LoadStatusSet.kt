package o

import androidx.paging.LoadType

/**
 * Stand-in for the paging library's internals (not served under this name; the served paging keeps
 * its own internal): the load states of one source (o.NavDeepLinkRequest's tracker), and a copy
 * with one slot replaced.
 */
data class LoadStatusSet(val refresh: LoadState, val prepend: LoadState, val append: LoadState) {
    fun withState(type: LoadType, state: LoadState): LoadStatusSet = when (type) {
        LoadType.REFRESH -> copy(refresh = state)
        LoadType.PREPEND -> copy(prepend = state)
        LoadType.APPEND -> copy(append = state)
    }

    companion object {
        /** Every slot not loading, the end not reached. */
        fun idle(): LoadStatusSet =
            LoadStatusSet(LoadState.NotLoading.Incomplete, LoadState.NotLoading.Incomplete, LoadState.NotLoading.Incomplete)
    }
}
