/*
 * Holds zero, one or many elements in one field: null when empty, the bare element when there is
 * one, and an ArrayList from the second element on, so callers must keep the returned value.
 */
package shared

@JvmInline
internal value class InlineList<E> private constructor(private val holder: Any?) {
    @Suppress("UNCHECKED_CAST")
    fun add(element: E): InlineList<E> {
        DebugChecks.perform()
        return when (holder) {
            null -> InlineList(element)
            is ArrayList<*> -> {
                (holder as ArrayList<E>).add(element)
                InlineList(holder)
            }
            else -> {
                val result = ArrayList<E>(4)
                result.add(holder as E)
                result.add(element)
                InlineList(result)
            }
        }
    }

}
