package o

/** Reads the fields of a notification signal's payload. */
object NotificationParser {

    /** The text under the key; "" when it is missing or not text. */
    @JvmStatic
    fun readString(key: String, map: Map<String, Any?>): String = map[key] as? String ?: ""
}
