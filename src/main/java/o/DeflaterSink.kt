@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "INVISIBLE_SETTER")

package o

import java.io.IOException
import java.util.zip.Deflater
import okio.Buffer
import okio.BufferedSink
import okio.RealBufferedSink
import okio.Segment
import okio.SegmentPool
import okio.Sink
import okio.Timeout

/**
 * A sink that uses [Deflater] to compress data written to it.
 */
public class DeflaterSink private constructor(
    /** The sink that receives the compressed data. */
    private val sink: BufferedSink,

    /**
     * The deflater used to compress the data put into this sink. Deflater has
     * state, so it must not be shared among multiple sinks.
     */
    private val deflater: Deflater
) : Sink {
    private var closed: Boolean = false

    /**
     * The public constructor wraps the sink in a buffering sink, so deflate can write straight
     * into its segments.
     */
    public constructor(sink: Sink, deflater: Deflater) :
        this(RealBufferedSink(sink), deflater)

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        // Rejects a negative byteCount, or one larger than source.size, before any byte is
        // consumed.
        ByteRangeChecks.checkOffsetAndCount(source.size, 0L, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            val head: Segment = source.head!!

            // Each pass feeds only the head segment's readable bytes, so 10000 bytes spread over
            // two full segments take two passes.
            val toDeflate = minOf(remaining, (head.limit - head.pos).toLong()).toInt()
            deflater.setInput(head.data, head.pos, toDeflate)

            // Deflate those bytes into sink.
            deflate(syncFlush = false)

            // Mark those bytes as read.
            source.size -= toDeflate.toLong()
            head.pos += toDeflate
            // A fully consumed head is unlinked and returned to the pool; source.size has already
            // been reduced.
            if (head.pos == head.limit) {
                source.head = head.pop()
                SegmentPool.recycle(head)
            }

            remaining -= toDeflate.toLong()
        }
    }

    @Throws(IOException::class)
    private fun deflate(syncFlush: Boolean) {
        val buffer: Buffer = sink.buffer()
        while (true) {
            // At least one free byte is guaranteed here, so the deflate length is always positive.
            val s: Segment = buffer.writableSegment(1)

            // 8192 bytes is the capacity of one segment.
            val deflated = if (syncFlush) {
                deflater.deflate(s.data, s.limit,
                    8192 - s.limit, Deflater.SYNC_FLUSH)
            } else {
                deflater.deflate(s.data, s.limit,
                    8192 - s.limit)
            }

            if (deflated > 0) {
                s.limit += deflated
                buffer.size += deflated.toLong()
                sink.emitCompleteSegments()
            } else if (deflater.needsInput()) {
                // If nothing was written into the output segment, it is dropped so that no empty
                // segment is left in the buffer.
                if (s.pos == s.limit) {
                    buffer.head = s.pop()
                    SegmentPool.recycle(s)
                }
                return
            }
        }
    }

    @Throws(IOException::class)
    override fun flush() {
        // SYNC_FLUSH pushes out all pending compressed output, so everything written so far can be
        // decoded; this costs some ratio.
        deflate(syncFlush = true)
        sink.flush()
    }

    override fun timeout(): Timeout = sink.timeout()

    @Throws(IOException::class)
    override fun close() {
        // A second close does nothing.
        if (closed) return

        // Emit deflated data to the underlying sink. If this fails, we still need
        // to close the deflater and the sink; otherwise we risk leaking resources.
        var thrown: Throwable? = null
        try {
            deflater.finish()
            deflate(syncFlush = false)
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            deflater.end()
        } catch (e: Throwable) {
            // Only the first failure is rethrown; later ones are dropped.
            if (thrown == null) thrown = e
        }

        try {
            sink.close()
        } catch (e: Throwable) {
            if (thrown == null) thrown = e
        }

        // This is set even after a failure, so calling close again will not repeat end() or
        // sink.close().
        closed = true

        if (thrown != null) throw thrown
    }

    override fun toString() = "DeflaterSink($sink)"
}
