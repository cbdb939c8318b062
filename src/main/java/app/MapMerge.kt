package app

/** A copy of this map with the entries of [other] put over it; nested maps are merged the same way. */
fun Map<String, Any?>.mutableMergeInto(other: Map<String, Any?>): Map<String, Any?> {
    val merged = HashMap(this)
    for ((key, value) in other) {
        val current = merged[key]
        @Suppress("UNCHECKED_CAST")
        merged[key] = if (current is Map<*, *> && value is Map<*, *>) {
            (current as Map<String, Any?>).mutableMergeInto(value as Map<String, Any?>)
        } else {
            value
        }
    }
    return merged
}
