@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR", "EQUALS_MISSING")

package shared

import java.io.EOFException
import okio.Buffer
import okio.Options
import okio.Segment

private val hexDigitBytes = "0123456789abcdef".toByteArray()

/**
 * Return the hex digits lookup table.
 */
internal fun hexDigits(): ByteArray = hexDigitBytes

/**
 * Compares bytes[bytesOffset until bytesLimit] with the buffer from segmentPos, following next
 * segments as each runs out; a missing next segment throws.
 */
internal fun segmentRangeEquals(
        segment: Segment,
        segmentPos: Int,
        bytes: ByteArray,
        bytesOffset: Int,
        bytesLimit: Int
): Boolean {
    var seg = segment
    var pos = segmentPos
    var limit = seg.limit
    var data = seg.data

    var i = bytesOffset
    while (i < bytesLimit) {
        if (pos == limit) {
            seg = seg.next!!
            data = seg.data
            pos = seg.pos
            limit = seg.limit
        }

        if (data[pos] != bytes[i]) return false
        pos++
        i++
    }

    return true
}

@Throws(EOFException::class)
internal fun readUtf8Line(
        source: Buffer,
        newlineSize: Long
): String {
    // newlineSize is the index of the '\n'. A '\r' before it is left out of the string and skipped
    // along with it.
    return if (newlineSize > 0 && source.getByte(newlineSize - 1) == '\r'.code.toByte()) {
        // The line was 'foo\r\n'. Drop the last character, read as UTF-8, and then skip the \r\n.
        val result = source.readString(newlineSize - 1, Charsets.UTF_8)
        source.skip(2L)
        result
    } else {
        // The line was 'foo\n' or 'foo'.
        val result = source.readString(newlineSize, Charsets.UTF_8)
        source.skip(1L)
        result
    }
}

/**
 * Same as [selectPrefix] with `selectTruncated` set to false.
 */
internal fun selectPrefix(
        source: Buffer,
        options: Options
): Int {
    return selectPrefix(source, options, false)
}

/**
 * When [selectTruncated] is true, this will return `-2` for truncated sources.
 * When [selectTruncated] is false, this will return the last possible match, or `-1`
 * if there is none.
 */
internal fun selectPrefix(
        source: Buffer,
        options: Options,
        selectTruncated: Boolean
): Int {
    // With no head segment, the trie is never consulted.
    val head = source.head ?: return if (selectTruncated) -2
    else -1

    var seg: Segment? = head
    var data = head.data
    var pos = head.pos
    var limit = head.limit

    val triePos = options.trie
    var triePos2 = 0

    var result = -1

    trieLoop@ while (true) {
        // Each trie node starts with a scalar and a possible result. A negative scalar means
        // -scalar literal bytes follow. A non-negative one means that many alternative bytes
        // follow, each with its own next value.
        val firstScalar = triePos[triePos2++]
        val possibleResult = triePos[triePos2++]
        if (possibleResult != -1) {
            result = possibleResult
        }
        if (seg == null) break

        var possibleNext = 0
        if (firstScalar < 0) {
            // Match the next -firstScalar bytes in sequence.
            val scanLimit = triePos2 - firstScalar
            var i_ = triePos2
            while (true) {
                val byte = data[pos++].toInt() and 0xff
                if (byte != triePos[i_++]) return result
                val last = i_ == scanLimit

                if (pos == limit) {
                    // This segment has been exhausted; move on to the next one.
                    seg = seg!!.next!!
                    pos = seg.pos
                    data = seg.data
                    limit = seg.limit
                    // Reaching head again means the circular list wrapped and the buffer is used
                    // up. A literal run still unfinished at that point ends the scan.
                    if (seg === head) {
                        if (!last) break@trieLoop
                        seg = null
                    }
                }

                if (last) {
                    possibleNext = triePos[i_]
                    break
                }
            }
        } else {
            val byte = data[pos++].toInt() and 0xff

            // Scan through the byte values; exit with the position of the matching byte.
            val rangeLimit = triePos2 + firstScalar
            var i_ = triePos2
            while (true) {
                if (i_ == rangeLimit) return result

                if (byte == triePos[i_]) {
                    possibleNext = triePos[i_ + firstScalar]
                    if (pos == limit) {
                        seg = seg!!.next!!
                        pos = seg.pos
                        data = seg.data
                        limit = seg.limit
                        if (seg === head) {
                            seg = null
                        }
                    }
                    break
                }
                i_++
            }
        }

        // A non-negative value is a final option index. A negative one is the negated position of
        // the next trie node.
        if (possibleNext >= 0) return possibleNext

        // The match prescribes continuing with another list.
        triePos2 = -possibleNext
    }

    return if (selectTruncated) -2 else result
}
