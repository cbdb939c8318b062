package o

/**
 * The current value that o.ExpectedValueListener compares with the expected one, and resets when they differ.
 */
object EventState {
    @Volatile
    private var value: Any? = null

    fun currentValue(): Any? = value

    fun reset() {
        value = null
    }
}
