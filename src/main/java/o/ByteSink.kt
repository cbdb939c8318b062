/*
 * Declares a byte sink that is both an Okio Sink and an NIO WritableByteChannel. It exposes its
 * Buffer and typed writes for byte strings, arrays, UTF-8 text, fixed-width and textual numbers.
 * Write methods return a ByteSink so calls can be chained. Only signatures appear here, so
 * implementers decide when bytes leave the buffer through emit, emitCompleteSegments or flush.
 */
package o

import java.io.IOException
import java.nio.channels.WritableByteChannel
import okio.ByteString
import okio.Sink
import okio.Buffer
import okio.Source

interface ByteSink : Sink, WritableByteChannel {
    fun buffer(): Buffer
    @Throws(IOException::class)
    fun write(byteString: ByteString): ByteSink
    @Throws(IOException::class)
    fun write(source: ByteArray): ByteSink
    @Throws(IOException::class)
    fun write(source: ByteArray, offset: Int, byteCount: Int): ByteSink
    @Throws(IOException::class)
    fun writeAll(source: Source): Long
    @Throws(IOException::class)
    fun writeUtf8(string: String): ByteSink
    @Throws(IOException::class)
    fun writeByte(b: Int): ByteSink
    @Throws(IOException::class)
    fun writeShort(s: Int): ByteSink
    @Throws(IOException::class)
    fun writeInt(i: Int): ByteSink
    @Throws(IOException::class)
    fun writeLong(v: Long): ByteSink
    @Throws(IOException::class)
    fun writeDecimalLong(v: Long): ByteSink
    @Throws(IOException::class)
    fun writeHexadecimalUnsignedLong(v: Long): ByteSink
    @Throws(IOException::class)
    fun emitCompleteSegments(): ByteSink
    @Throws(IOException::class)
    fun emit(): ByteSink
    @Throws(IOException::class)
    override fun flush()
}
