package shared

/** A named marker value (Markers). */
internal class SymbolValue(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
