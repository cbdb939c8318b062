package o

/** A picture's EXIF data, read from a stream. */
typealias ExifReader = androidx.exifinterface.media.ExifInterface
