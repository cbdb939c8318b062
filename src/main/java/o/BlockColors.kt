/*
 * Maps a block type to named color roles. Five types each get a single "background" entry, and
 * every other type gets an empty map, so callers must expect the key to be missing.
 */
package o

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.block.BlockType

object BlockColors {
    /**
     * Only EDIT_TEXT uses Background4 and only FEED_INLINE uses Background1; LIST_HEADER, TEXT and
     * SELECT share Background3.
     */
    fun colorsFor(blockType: BlockType): Map<String, ContrastModeColor> = when (blockType) {
        BlockType.LIST_HEADER ->
            mapOf(
                "background" to ContrastModeColor.Background3
            )

        BlockType.TEXT ->
            mapOf(
                "background" to ContrastModeColor.Background3
            )

        BlockType.EDIT_TEXT ->
            mapOf(
                "background" to ContrastModeColor.Background4
            )

        BlockType.FEED_INLINE ->
            mapOf(
                "background" to ContrastModeColor.Background1
            )

        BlockType.SELECT ->
            mapOf(
                "background" to ContrastModeColor.Background3
            )

        else -> mapOf()
    }
}
