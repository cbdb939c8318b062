/*
 * Single shared ValueReader that reads each value by passing the JsonReader to
 * JsonValueParser.readValue; getInstance returns that same instance every time.
 */
package app;

import android.util.JsonReader;

final class ParserValueReader implements JsonValueParser.ValueReader {
    private static final ParserValueReader INSTANCE = new ParserValueReader();

    private ParserValueReader() {
    }

    public static JsonValueParser.ValueReader getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object read(JsonReader jsonReader) {
        return JsonValueParser.readValue(jsonReader);
    }
}
