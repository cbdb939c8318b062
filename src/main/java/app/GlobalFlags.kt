package app

/** The process-wide switch that MainApplication turns on once its start-up has run. */
object GlobalFlags {
    @Volatile
    var enabled = false
        private set

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
