package app

/** The data-source address set in the diagnostics screen, used in place of the event's own while the override is on. */
object PrefOverride {
    @Volatile
    var url: String = ""
        private set

    @JvmStatic
    fun write(url: String?) {
        this.url = url ?: ""
    }
}
