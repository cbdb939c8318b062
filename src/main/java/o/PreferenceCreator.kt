package o

/**
 * Creates a stored preference value of one encoding (com.prirero.android.eventlist.view.PreferenceFactory).
 */
interface PreferenceCreator {
    fun <T> createPreference(key: String, preference: Encoding, state: Converter<T, ByteArray>): EncodedValue<T>
}
