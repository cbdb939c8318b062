/*
 * Converts JSON column text into maps, string lists or users through one generic reader using the
 * event repository's shared Jackson mapper.
 */
package core;

import com.fasterxml.jackson.core.type.TypeReference;
import com.prirero.android.domain.data.model.User;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

import app.EventRepository;

/** Reads the JSON text of the database's columns back into their values; NULL stays null. */
public final class DbConverters {

    public static Map<String, Object> toMap(String json) {
        // The anonymous subclass keeps the generic type for Jackson at runtime.
        return read(json, new TypeReference<Map<String, Object>>() { });
    }

    public static List<String> toStringList(String json) {
        return read(json, new TypeReference<List<String>>() { });
    }

    public static User toUser(String json) {
        return read(json, new TypeReference<User>() { });
    }

    private static <T> T read(String json, TypeReference<T> type) {
        if (json == null) {
            return null;
        }
        try {
            return EventRepository.Companion.getJacksonMapper().readValue(json, type);
        } catch (IOException e) {
            // Jackson's checked IOException, raised for malformed or mismatched text, is rethrown
            // unchecked so these converters declare no checked exceptions.
            throw new UncheckedIOException(e);
        }
    }
}
