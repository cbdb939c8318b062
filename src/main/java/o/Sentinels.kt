package o

/**
 * Named marker values; DONE is visible only inside this object.
 */
object Sentinels {
    // A sentinel for a null value
    @JvmField
    val NULL: Sentinel = Sentinel("NULL")
    @JvmField
    val UNINITIALIZED: Sentinel = Sentinel("UNINITIALIZED")
    private val DONE: Sentinel = Sentinel("DONE")
}
