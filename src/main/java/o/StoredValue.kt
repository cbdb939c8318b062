package o

/**
 * A preference value under [key] in [storage], kept in [encoding] through [converter]
 * (PreferenceFactory creates it).
 */
class StoredValue<T>(
    val storage: ValueStorage,
    val key: String,
    val encoding: Encoding,
    val converter: Converter<T, ByteArray>,
    val state: SerializerState
) : EncodedValue<T>
