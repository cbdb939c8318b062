package o

/**
 * The character grid of the app's pair cipher for hidden strings (o.ActivationPresenter's decode).
 * Its table is not in the sources and hidden strings stay hidden: nothing is decoded.
 */
object CharGrid {
    fun rowOf(c: Char, key: Char): Int = throw UnsupportedOperationException("hidden string (table not in the sources)")

    fun columnOf(c: Char, key: Char): Int = throw UnsupportedOperationException("hidden string (table not in the sources)")

    fun shift(index: Int, key: Char): Int = throw UnsupportedOperationException("hidden string (table not in the sources)")

    fun indexAt(row: Int, column: Int, key: Char): Int = throw UnsupportedOperationException("hidden string (table not in the sources)")
}
