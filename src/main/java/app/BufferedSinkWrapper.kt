/*
 * Holds bytes in an okio Buffer and forwards them to a wrapped Sink, moving only whole segments
 * after each write so that many small writes are batched into fewer sink writes. Each write method
 * appends to the buffer and then calls emitCompleteSegments. emit sends everything without
 * flushing, flush sends everything and then flushes the sink, and close does the same before
 * closing it. The closed flag is shared by all of these: after close, most methods throw
 * IllegalStateException, and later close calls return at once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app

import java.io.IOException
import java.nio.ByteBuffer

import okio.ByteString
import o.ByteSink
import okio.Buffer
import okio.Sink
import okio.Source
import okio.Timeout

/**
 * A buffered sink that collects written data in its buffer and emits complete segments to [sink].
 * @param sink The sink that buffered data is emitted to.
 */
class BufferedSinkWrapper(private val sink: Sink) : ByteSink {
    /**
     * Returns the same Buffer instance that the write methods fill, so bytes put into it directly
     * reach the sink only on a later emitCompleteSegments, emit, flush or close.
     */
    override fun buffer(): Buffer {
        return buffer
    }

    /**
     * The buffer to hold data until we want to emit or flush.
     */
    private val buffer: Buffer = Buffer()
    /**
     * Set only by close and checked at the top of most methods, so writing after close fails with
     * IllegalStateException instead of reaching a closed sink.
     */
    private var closed: Boolean = false

    @Throws(IOException::class)
    override fun write(source: ByteBuffer): Int {
        if (closed) throw IllegalStateException("closed")
        // The result is the count of bytes copied out of source into the buffer, taken before any
        // of them are forwarded.
        val result = buffer.write(source)
        emitCompleteSegments()
        return result
    }

    override fun isOpen(): Boolean {
        return !closed
    }

    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) {
        if (closed) throw IllegalStateException("closed")
        buffer.write(source, byteCount)
        emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun write(byteString: ByteString): ByteSink {
        if (closed) throw IllegalStateException("closed")
        byteString.write(buffer, 0, byteString.size)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeUtf8(string: String): ByteSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeUtf8(string, 0, string.length)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun write(source: ByteArray): ByteSink {
        if (closed) throw IllegalStateException("closed")
        buffer.write(source, 0, source.size)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun write(source: ByteArray, offset: Int, byteCount: Int): ByteSink {
        if (closed) throw IllegalStateException("closed")
        buffer.write(source, offset, byteCount)
        return emitCompleteSegments()
    }


    @Throws(IOException::class)
    override
    fun writeAll(source: Source): Long {
        var totalBytesRead: Long = 0
        var readCount: Long
        // Reads at most 8192 bytes per pass into the buffer until the source returns -1. readCount
        // is assigned inside the condition so the body can add it to the total. For example, reads
        // of 8192, 8192 and 3616 followed by -1 return 20000.
        while (source.read(buffer, 8192L).let { readCount = it; readCount } != -1L) {
            totalBytesRead += readCount
            // Forwarding full segments on every pass keeps the buffer from holding the whole
            // source at once.
            emitCompleteSegments()
        }
        return totalBytesRead
    }

    @Throws(IOException::class)
    override fun writeByte(b: Int): ByteSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeByte(b)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeShort(s: Int): ByteSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeShort(s)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeInt(i: Int): ByteSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeInt(i)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeLong(v: Long): ByteSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeLong(v)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeDecimalLong(l: Long): ByteSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeDecimalLong(l)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun writeHexadecimalUnsignedLong(v: Long): ByteSink {
        if (closed) throw IllegalStateException("closed")
        buffer.writeHexadecimalUnsignedLong(v)
        return emitCompleteSegments()
    }

    @Throws(IOException::class)
    override fun emitCompleteSegments(): ByteSink {
        if (closed) throw IllegalStateException("closed")
        // completeSegmentByteCount leaves out a partly filled last segment, so later small writes
        // can still join it. For example, 10000 bytes held as one full and one partial segment
        // send 8192 bytes and keep 1808.
        val byteCount = buffer.completeSegmentByteCount()
        if (byteCount > 0) sink.write(buffer, byteCount)
        return this
    }

    @Throws(IOException::class)
    override fun emit(): ByteSink {
        if (closed) throw IllegalStateException("closed")
        // Unlike emitCompleteSegments, this sends every buffered byte, including a partial last
        // segment, but it does not flush the sink.
        val byteCount = buffer.size
        if (byteCount > 0L) sink.write(buffer, byteCount)
        return this
    }

    @Throws(IOException::class)
    override fun flush() {
        if (closed) throw IllegalStateException("closed")
        // Writes any remaining bytes before sink.flush, so the flush covers everything accepted so
        // far.
        if (buffer.size > 0L) {
            sink.write(buffer, buffer.size)
        }
        sink.flush()
    }

    override fun close() {
        if (closed) return

        // Emit buffered data to the underlying sink. If this fails, we still need
        // to close the sink; otherwise we risk leaking resources.
        var thrown: Throwable? = null
        try {
            if (buffer.size > 0) {
                sink.write(buffer, buffer.size)
            }
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            sink.close()
        } catch (e: Throwable) {
            // Keeps the first failure, so a write error is reported ahead of a later close error.
            if (thrown == null) thrown = e
        }

        // Set even when a step above threw, so a second close returns at once and does not write
        // to or close the sink again.
        closed = true
        if (thrown != null) throw thrown
    }

    override fun timeout(): Timeout {
        // The wrapper has no timeout of its own and reports the wrapped sink's timeout.
        return sink.timeout()
    }

    override fun toString(): String {
        return "buffer($sink)"
    }

    interface Delegating {
        fun unwrap(): Any

        interface Marker
    }
}
