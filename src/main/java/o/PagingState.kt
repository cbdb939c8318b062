/*
 * Immutable snapshot of loaded pages, an anchor position, a config and a leading placeholder
 * count, compared by value. The constructor rejects a null config using a message that
 * decodeString builds from values computed through platform calls. getClosestPageToPosition maps
 * an absolute position, placeholders included, onto the loaded pages.
 */
package o

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration
import kotlin.jvm.internal.Intrinsics
import androidx.paging.PagingConfig
import androidx.paging.PagingSource.LoadResult.Page

class PagingState<Key : Any, Value : Any>(
    val pages: List<Page<Key, Value>>,
    val anchorPosition: Int?,
    config: PagingConfig?,
    private val leadingPlaceholderCount: Int
) {
    private val config: PagingConfig

    init {
        val charOffset = TextUtils.indexOf("", "", 0, 0) - 2000242849
        val indexOffset = -1229604937 - ImageFormat.getBitsPerPixel(0)
        val step = (1 - SystemClock.elapsedRealtimeNanos().compareTo(0L)).toShort()
        val lengthOffset = -16777225 - Color.rgb(0, 0, 0)
        val mask = (-96 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L)).toByte()
        // Throws NullPointerException when config is null, so the assertion on the next line
        // cannot fail.
        Intrinsics.checkNotNullParameter(
            config,
            decodeString(charOffset, indexOffset, step, lengthOffset, mask).intern()
        )
        this.config = config!!
    }

    override fun equals(other: Any?): Boolean {
        return other is PagingState<*, *> &&
                pages == other.pages &&
                anchorPosition == other.anchorPosition &&
                config == other.config &&
                leadingPlaceholderCount == other.leadingPlaceholderCount
    }

    /**
     * Adds the field hashes rather than mixing them, so equal states still get equal hashes, and a
     * null anchorPosition contributes 0.
     */
    override fun hashCode(): Int {
        var result = pages.hashCode()
        result += anchorPosition.hashCode()
        result += config.hashCode()
        result += leadingPlaceholderCount
        return result
    }

    /**
     * Returns the loaded [Page] closest to [index], or `null` if no page holds any items.
     */
    fun getClosestPageToPosition(index: Int): Page<Key, Value>? {
        // Returning here when every page is empty keeps the first and last searches below from
        // throwing.
        if (pages.all { it.data.isEmpty() }) return null

        var pageIndex = 0
        // Placeholders before the first page are subtracted, so indexInPage counts from the first
        // loaded item.
        var indexInPage = index - leadingPlaceholderCount
        // Stops at the last page, so an index past all loaded items returns the last page holding
        // items.
        while (pageIndex < pages.lastIndex && indexInPage > pages[pageIndex].data.lastIndex) {
            // Each skipped page, empty ones included, lowers the offset by its size. Example:
            // sizes 3, 2, 4, two placeholders and index 6 give offset 4, then 1 on the second
            // page, which is returned.
            indexInPage -= pages[pageIndex].data.size
            pageIndex++
        }
        if (indexInPage < 0) {
            // The index lies before the first loaded page, so fall back to the first page holding items.
            return pages.first { it.data.isNotEmpty() }
        }
        // Example: the same sizes with index 20 give offset 18, then 15, then 13 on the last page,
        // past its last index 3, so the last non-empty page is returned.
        if (pageIndex == pages.lastIndex && indexInPage > pages.last().data.lastIndex) {
            return pages.last { it.data.isNotEmpty() }
        }

        return pages[pageIndex]
    }

    override fun toString(): String {
        return "PagingState(pages=$pages, anchorPosition=$anchorPosition, " +
                "config=$config, leadingPlaceholderCount=$leadingPlaceholderCount)"
    }

    private companion object {
        const val CHAR_BASE = 2000242948
        const val INDEX_BASE = 1229604936
        const val LENGTH_BASE = 15
        val cipherBytes: ByteArray? = byteArrayOf(97, -100, 103, 96, -109, 0)
        val cipherShorts: ShortArray? = null

        /**
         * Rebuilds an obfuscated string from the cipher table.
         */
        fun decodeString(charOffset: Int, indexOffset: Int, step: Short, lengthOffset: Int, mask: Byte): String {
            val builder = StringBuilder()
            // A length of -1 after adding LENGTH_BASE means the real length is read from the table
            // at INDEX_BASE plus indexOffset.
            var length = lengthOffset + LENGTH_BASE
            val lengthFromTable = length == -1
            if (lengthFromTable) {
                val bytes = cipherBytes
                length = if (bytes != null) {
                    (bytes[INDEX_BASE + indexOffset] + LENGTH_BASE).toByte().toInt()
                } else {
                    (cipherShorts!![INDEX_BASE + indexOffset] + LENGTH_BASE).toShort().toInt()
                }
            }
            if (length > 0) {
                // Reads length minus one entries backward, ending just after the length entry when
                // one was read, otherwise at INDEX_BASE plus indexOffset.
                var index = indexOffset + length - 2 + INDEX_BASE + (if (lengthFromTable) 1 else 0)
                // The first character comes straight from the offset, and each later one adds a
                // masked table value to the one before.
                var current = (charOffset + CHAR_BASE).toChar()
                builder.append(current)
                var count = 1
                while (count < length) {
                    val bytes = cipherBytes
                    val value = if (bytes != null) {
                        (bytes[index] + step).toByte().toInt()
                    } else {
                        (cipherShorts!![index] + step).toShort().toInt()
                    }
                    index--
                    current = (current.code + (value xor mask.toInt())).toChar()
                    builder.append(current)
                    count++
                }
            }
            return builder.toString()
        }
    }
}
