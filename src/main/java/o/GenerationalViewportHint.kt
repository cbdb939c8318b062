package o

import androidx.paging.LoadType

/**
 * Pairs a viewport hint with the generation it was sent for.
 */
internal class GenerationalViewportHint(
    val generationId: Int,
    val hint: ViewportHint
) {
    /**
     * Presented items on the side of the hint that [loadType] loads; REFRESH has no side.
     */
    fun presentedItemsBeyondAnchor(loadType: LoadType): Int {
        return when (loadType) {
            LoadType.PREPEND -> hint.presentedItemsBefore
            LoadType.APPEND -> hint.presentedItemsAfter
            // Callers must pass only PREPEND or APPEND.
            LoadType.REFRESH -> throw IllegalArgumentException("Cannot get presentedItems for loadType: REFRESH")
        }
    }

    /**
     * The same hint from a different generation is not equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) true
        else when (other) {
            is GenerationalViewportHint -> (generationId == other.generationId) && (hint == other.hint)
            else -> false
        }
    }

    override fun hashCode(): Int {
        // Hashes both fields that equals compares; generation 2 gives 62 plus the hint's hash.
        return 31 * generationId + hint.hashCode()
    }

    override fun toString(): String {
        return "GenerationalViewportHint(generationId=$generationId, hint=$hint)"
    }
}
