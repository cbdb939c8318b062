/*
 * Boxes one nullable value; toString prints it as Empty[value].
 */
package shared

internal class Empty(
        @JvmField
        val value: Any?
) {
    override fun toString(): String = "Empty[$value]"
}
