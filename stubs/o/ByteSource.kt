package o

/**
 * Stand-in for okio's Source under the names o/InputStreamSource uses: reads into an o/SegmentedBuffer.
 */
import java.io.Closeable
import okio.Timeout

interface ByteSource : Closeable {
    fun read(sink: SegmentedBuffer, byteCount: Long): Long

    fun timeout(): Timeout
}
