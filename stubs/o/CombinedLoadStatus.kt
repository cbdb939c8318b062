package o

/**
 * Stand-in for the paging library's internals (not served under this name): the load states that
 * o.NavDeepLinkRequest's tracker combines from the local source and the remote one.
 */
data class CombinedLoadStatus(
    val refresh: LoadState,
    val prepend: LoadState,
    val append: LoadState,
    val source: LoadStatusSet,
    val remote: LoadStatusSet?
)
