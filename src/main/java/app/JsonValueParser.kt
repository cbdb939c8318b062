/*
 * readValue consumes exactly one value at the reader's position and recurses into each member of
 * objects and arrays, so the reader ends just past that value.
 */
package app

import android.util.JsonReader
import android.util.JsonToken

/** Reads a JSON value of any kind: objects as maps, arrays as lists, numbers as Long or Double. */
object JsonValueParser {
    interface ValueReader {
        fun read(jsonReader: JsonReader): Any?
    }

    @JvmStatic
    fun readValue(reader: JsonReader): Any? = when (reader.peek()) {
        JsonToken.BEGIN_OBJECT -> LinkedHashMap<String, Any?>().also { map ->
            reader.beginObject()
            // With a repeated name, the later value replaces the earlier one but keeps the first
            // one's place in the map's order.
            while (reader.hasNext()) map[reader.nextName()] = readValue(reader)
            reader.endObject()
        }
        JsonToken.BEGIN_ARRAY -> ArrayList<Any?>().also { list ->
            reader.beginArray()
            while (reader.hasNext()) list.add(readValue(reader))
            reader.endArray()
        }
        // Numbers are read as text first. "42" fits a Long, while "4.2" or "1e3" fail toLongOrNull
        // and become the Doubles 4.2 and 1000.0.
        JsonToken.NUMBER -> reader.nextString().let { it.toLongOrNull() ?: it.toDouble() }
        JsonToken.BOOLEAN -> reader.nextBoolean()
        JsonToken.NULL -> reader.nextNull().let { null }
        else -> reader.nextString()
    }
}
