package o

import android.util.Pair
import androidx.exifinterface.media.ExifInterface
import java.io.Closeable
import java.io.FileDescriptor
import java.io.FilterOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationTargetException
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.util.regex.Pattern

/**
 * androidx's ExifInterface with the internals open that the camera dialog's own attribute writer
 * reaches: the attribute maps of each directory, the byte order, the image type, the thumbnail and
 * the JPEG, WebP and Exif segment writers. They are the library's own members, reached through
 * reflection; reading and writing the file stay the library's work.
 */
class ExifWriter(filename: String) : ExifInterface(filename) {

    /** The attributes of each image file directory, by tag name. */
    @Suppress("UNCHECKED_CAST")
    val attributes: Array<Attributes> =
        (field("mAttributes").get(this) as Array<HashMap<String, Any>>).map { Attributes(it) }.toTypedArray()

    val byteOrder: ByteOrder get() = field("mExifByteOrder").get(this) as ByteOrder

    /** The library's image type: 4 JPEG, 13 PNG, 14 WebP. */
    val mimeType: Int get() = field("mMimeType").getInt(this)

    val isSupportedFormat: Boolean
        get() = call(null, "isSupportedFormatForSavingAttributes", arrayOf(Int::class.java), mimeType) as Boolean

    val hasThumbnail: Boolean get() = hasThumbnail()

    val inputFd: FileDescriptor? get() = field("mSeekableFileDescriptor").get(this) as FileDescriptor?

    val filename: String? get() = field("mFilename").get(this) as String?

    /** The thumbnail kept in memory while the file is rewritten. */
    var modified: ByteArray?
        get() = field("mThumbnailBytes").get(this) as ByteArray?
        set(value) = field("mThumbnailBytes").set(this, value)

    val thumbnailCompression: Int get() = field("mThumbnailCompression").getInt(this)

    /** Where the Exif data starts in the file; 0 when the file has none. */
    val exifSegmentLength: Int get() = field("mOffsetToExifData").getInt(this)

    fun readThumbnail(): ByteArray? = thumbnail

    fun writeJpeg(input: InputStream, output: OutputStream) {
        call(this, "saveJpegAttributes", arrayOf(InputStream::class.java, OutputStream::class.java), input, output)
    }

    fun writeWebp(input: InputStream, output: OutputStream) {
        call(this, "saveWebpAttributes", arrayOf(InputStream::class.java, OutputStream::class.java), input, output)
    }

    fun writeExifSegment(output: ByteOrderedDataOutputStream): Int =
        call(this, "writeExifSegment", arrayOf(OUTPUT_CLASS), output.stream) as Int

    /** One directory's attribute map; what is set here is what the writers write. */
    class Attributes internal constructor(private val map: HashMap<String, Any>) {
        operator fun set(name: String, attribute: Attribute) {
            map[name] = attribute.value
        }
    }

    /** A tag's value as the library stores it: its format, number of components and bytes. */
    class Attribute internal constructor(internal val value: Any) {

        constructor(format: Int, numberOfComponents: Int, bytes: ByteArray) : this(
            ATTRIBUTE_CLASS.getDeclaredConstructor(Int::class.java, Int::class.java, ByteArray::class.java)
                .apply { isAccessible = true }
                .newInstance(format, numberOfComponents, bytes)
        )

        companion object {
            private fun create(name: String, type: Class<*>, values: Any, byteOrder: ByteOrder?): Attribute {
                val types = if (byteOrder == null) arrayOf<Class<*>>(type) else arrayOf<Class<*>>(type, ByteOrder::class.java)
                val args = if (byteOrder == null) arrayOf(values) else arrayOf(values, byteOrder)
                return Attribute(call(null, name, types, *args, owner = ATTRIBUTE_CLASS)!!)
            }

            fun createString(value: String) = create("createString", String::class.java, value, null)

            fun createUShort(values: IntArray, byteOrder: ByteOrder) =
                create("createUShort", IntArray::class.java, values, byteOrder)

            fun createULong(values: LongArray, byteOrder: ByteOrder) =
                create("createULong", LongArray::class.java, values, byteOrder)

            fun createSLong(values: IntArray, byteOrder: ByteOrder) =
                create("createSLong", IntArray::class.java, values, byteOrder)

            fun createURational(values: Array<Rational?>, byteOrder: ByteOrder) =
                create("createURational", RATIONALS_CLASS, Rational.toLibrary(values), byteOrder)

            fun createSRational(values: Array<Rational?>, byteOrder: ByteOrder) =
                create("createSRational", RATIONALS_CLASS, Rational.toLibrary(values), byteOrder)

            fun createDouble(values: DoubleArray, byteOrder: ByteOrder) =
                create("createDouble", DoubleArray::class.java, values, byteOrder)
        }
    }

    /** A fraction as Exif stores it, written "numerator/denominator". */
    class Rational(val numerator: Long, val denominator: Long) {

        /** The library's nearest fraction for a decimal value. */
        constructor(value: Double) : this(fromDouble(value, "numerator"), fromDouble(value, "denominator"))

        override fun toString() = "$numerator/$denominator"

        companion object {
            private fun fromDouble(value: Double, part: String): Long {
                val rational = call(null, "createFromDouble", arrayOf(Double::class.java), value, owner = RATIONAL_CLASS)
                return RATIONAL_CLASS.getDeclaredField(part).apply { isAccessible = true }.getLong(rational)
            }

            internal fun toLibrary(values: Array<Rational?>): Any {
                val constructor = RATIONAL_CLASS.getDeclaredConstructor(Long::class.java, Long::class.java)
                    .apply { isAccessible = true }
                val array = java.lang.reflect.Array.newInstance(RATIONAL_CLASS, values.size)
                values.forEachIndexed { i, rational ->
                    java.lang.reflect.Array.set(array, i, rational?.let { constructor.newInstance(it.numerator, it.denominator) })
                }
                return array
            }
        }
    }

    /** A tag's definition in one directory: its primary and secondary (or -1) data formats. */
    class Tag internal constructor(tag: Any) {
        val primaryFormat: Int = TAG_CLASS.getDeclaredField("primaryFormat").apply { isAccessible = true }.getInt(tag)
        val secondaryFormat: Int = TAG_CLASS.getDeclaredField("secondaryFormat").apply { isAccessible = true }.getInt(tag)
    }

    /** An output stream that writes numbers in the given byte order, over the library's own. */
    class ByteOrderedDataOutputStream(output: OutputStream, byteOrder: ByteOrder) : FilterOutputStream(output) {

        internal val stream: OutputStream = OUTPUT_CLASS
            .getDeclaredConstructor(OutputStream::class.java, ByteOrder::class.java)
            .apply { isAccessible = true }
            .newInstance(output, byteOrder) as OutputStream

        override fun write(b: Int) = stream.write(b)

        override fun write(b: ByteArray) = stream.write(b)

        override fun write(b: ByteArray, off: Int, len: Int) = stream.write(b, off, len)

        fun writeInt(value: Int) {
            call(stream, "writeInt", arrayOf(Int::class.java), value, owner = OUTPUT_CLASS)
        }
    }

    companion object {
        private val ATTRIBUTE_CLASS = nested("ExifAttribute")
        private val RATIONAL_CLASS = nested("Rational")
        private val RATIONALS_CLASS = java.lang.reflect.Array.newInstance(RATIONAL_CLASS, 0).javaClass
        private val TAG_CLASS = nested("ExifTag")
        private val OUTPUT_CLASS = nested("ByteOrderedDataOutputStream")

        const val LOG_MISMATCHES = false

        val ASCII: Charset = Charsets.US_ASCII

        /** The tags whose values may be given as decimals (written as fractions) or as a time. */
        val ATTRIBUTE_NAMES: Set<String> = setOf(
            ExifInterface.TAG_F_NUMBER, ExifInterface.TAG_DIGITAL_ZOOM_RATIO, ExifInterface.TAG_EXPOSURE_TIME,
            ExifInterface.TAG_SUBJECT_DISTANCE, ExifInterface.TAG_GPS_TIMESTAMP
        )

        val GPS_TIMESTAMP_PATTERN: Pattern = staticField("GPS_TIMESTAMP_PATTERN") as Pattern

        val PNG_SIGNATURE: ByteArray = staticField("PNG_SIGNATURE") as ByteArray

        /** The image file directories, in the library's order (4 is the thumbnail's). */
        val IFD_TYPES: Array<*> = staticField("EXIF_TAGS") as Array<*>

        /** Each directory's tags by name. */
        @Suppress("UNCHECKED_CAST")
        val TAG_DEFINITIONS: Array<Map<String, Tag>> =
            (staticField("sExifTagMapsForWriting") as Array<HashMap<String, Any>>)
                .map { tags -> tags.mapValues { Tag(it.value) } }.toTypedArray()

        /** The data formats that a value can be read as: the likeliest first, the other or -1. */
        @Suppress("UNCHECKED_CAST")
        fun getFormatCandidates(value: String): Pair<Int, Int> =
            call(null, "guessDataFormat", arrayOf(String::class.java), value) as Pair<Int, Int>

        fun copy(input: InputStream, output: OutputStream) {
            input.copyTo(output)
        }

        /** Copies exactly count bytes, or throws when the input ends first. */
        fun copyExactly(input: InputStream, output: OutputStream, count: Int) {
            val buffer = ByteArray(8192)
            var left = count
            while (left > 0) {
                val read = input.read(buffer, 0, minOf(left, buffer.size))
                if (read < 0) throw IOException("Failed to copy the given amount of bytes from the input stream to the output stream.")
                output.write(buffer, 0, read)
                left -= read
            }
        }

        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (ignored: Exception) {
            }
        }

        private fun nested(name: String): Class<*> = Class.forName(ExifInterface::class.java.name + "$" + name)

        private fun field(name: String) =
            ExifInterface::class.java.getDeclaredField(name).apply { isAccessible = true }

        private fun staticField(name: String): Any? = field(name).get(null)

        private fun call(
            target: Any?, name: String, types: Array<Class<*>>, vararg args: Any?,
            owner: Class<*> = ExifInterface::class.java
        ): Any? = try {
            owner.getDeclaredMethod(name, *types).apply { isAccessible = true }.invoke(target, *args)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }
}
