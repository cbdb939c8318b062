/*
 * Immutable left, top, right and bottom padding values, compared by value.
 */
package o

internal data class InitialPadding(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
)
