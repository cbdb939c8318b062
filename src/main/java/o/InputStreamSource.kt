/*
 * Reads from a blocking InputStream into the tail segment of a SegmentedBuffer, checking the
 * timeout before each read. Each call fills at most the remaining room in one segment, so it can
 * return fewer bytes than requested.
 */
package o

import okio.Timeout

import java.io.IOException
import java.io.InputStream

internal class InputStreamSource(
    private val input: InputStream,
    private val timeout: Timeout
) : ByteSource {

    @Throws(IOException::class)
    override fun read(sink: SegmentedBuffer, byteCount: Long): Long {
        if (byteCount == 0L) return 0L
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        try {
            timeout.throwIfReached()
            val tail = sink.writableSegment(1)
            // A segment holds at most 8192 bytes.
            val maxToCopy = minOf(byteCount, (8192 - tail.limit).toLong()).toInt()
            // For example, with limit 8000 and byteCount 1000, at most 192 bytes are read.
            val bytesRead = input.read(tail.data, tail.limit, maxToCopy)
            if (bytesRead == -1) {
                // An empty tail segment is unlinked and recycled, so the buffer holds no empty
                // segment at end of stream.
                if (tail.pos == tail.limit) {
                    sink.head = tail.pop()
                    SegmentRecycler.recycle(tail)
                }
                return -1L
            }
            tail.limit += bytesRead
            sink.size += bytesRead.toLong()
            return bytesRead.toLong()
        } catch (e: AssertionError) {
            // Assertion errors flagged as I/O failures become IOException; others propagate
            // unchanged.
            if (IoErrors.isIoAssertion(e)) throw IOException(e)
            throw e
        }
    }

    @Throws(IOException::class)
    override fun close() = input.close()

    override fun timeout() = timeout

    override fun toString() = "source($input)"
}
