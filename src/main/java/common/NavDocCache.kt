package common

/**
 * The active event's nav docs by id, as its bootstrap data gives them on each sync (the syncers set
 * them); the QR scanner reads a result's nav from here.
 */
class NavDocCache {
    @Volatile
    private var navs: Map<String, Map<String, Any>> = emptyMap()

    fun setNavs(navs: Map<String, Map<String, Any>>) {
        this.navs = navs
    }

    fun readAll(): Map<String, Map<String, Any>> = navs

    companion object {
        @JvmField
        val instance = NavDocCache()
    }
}
