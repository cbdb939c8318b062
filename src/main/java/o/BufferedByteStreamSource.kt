/*
 * Declares a buffered reading interface that is both a Java NIO ReadableByteChannel and an okio
 * Source, and exposes its backing Buffer. It adds typed reads of fixed-width integers, numbers in
 * text form, byte arrays, ByteStrings, strings and lines, plus skipping, range comparison and
 * option selection. Every reading method is declared to throw IOException, while buffer, peek and
 * inputStream are not.
 */
package o

import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset
import okio.ByteString
import okio.Source
import okio.Buffer
import okio.Options
import okio.Sink

/**
 * A byte source that reads through an in-memory [Buffer].
 */
interface BufferedByteStreamSource : ReadableByteChannel, Source {

    fun buffer(): Buffer

    @Throws(IOException::class)
    fun exhausted(): Boolean

    /**
     * require reports a shortage only by throwing, while request reports through its Boolean
     * result.
     */
    @Throws(IOException::class)
    fun require(byteCount: Long)

    @Throws(IOException::class)
    fun request(byteCount: Long): Boolean

    @Throws(IOException::class)
    fun readByte(): Byte

    @Throws(IOException::class)
    fun readShort(): Short

    @Throws(IOException::class)
    fun readInt(): Int

    @Throws(IOException::class)
    fun readLong(): Long

    @Throws(IOException::class)
    fun readDecimalLong(): Long

    @Throws(IOException::class)
    fun readHexadecimalUnsignedLong(): Long

    @Throws(IOException::class)
    fun skip(byteCount: Long)

    @Throws(IOException::class)
    fun read(sink: ByteArray): Int

    /**
     * This overload has no count parameter, so the array's size is its only bound, unlike the
     * Buffer overload below.
     */
    @Throws(IOException::class)
    fun readFully(sink: ByteArray)

    @Throws(IOException::class)
    fun readFully(sink: Buffer, byteCount: Long)

    @Throws(IOException::class)
    fun readByteArray(): ByteArray

    @Throws(IOException::class)
    fun readByteArray(byteCount: Long): ByteArray

    @Throws(IOException::class)
    fun rangeEquals(offset: Long, bytes: ByteString): Boolean

    @Throws(IOException::class)
    fun readByteString(byteCount: Long): ByteString

    @Throws(IOException::class)
    fun readByteString(): ByteString

    @Throws(IOException::class)
    fun select(options: Options): Int

    @Throws(IOException::class)
    fun readAll(sink: Sink): Long

    @Throws(IOException::class)
    fun readString(charset: Charset): String

    @Throws(IOException::class)
    fun readUtf8LineStrict(): String

    /**
     * The overload above takes no limit, and this one takes the limit as a Long.
     */
    @Throws(IOException::class)
    fun readUtf8LineStrict(limit: Long): String

    /**
     * The result has this same type, so every read declared here can also run on the peeked view.
     */
    fun peek(): BufferedByteStreamSource

    fun inputStream(): InputStream
}
