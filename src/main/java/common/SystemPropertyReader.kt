package common

/** Reads an int system property within bounds, else the default (BufferDefaults). */
internal object SystemPropertyReader {
    fun readInt(name: String, default: Int, min: Int, max: Int): Int {
        val value = System.getProperty(name)?.toIntOrNull() ?: return default
        require(value in min..max) { "System property '$name' should be in range $min..$max, but is '$value'" }
        return value
    }
}
