/*
 * A Jackson type token that keeps the generic Map<String, Any> type for deserialization, which a
 * plain class literal would erase.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

public class StringAnyMapType : TypeReference<Map<String, Any>>()
