/*
 * Captures the generic type List<Map<String, Any?>> at runtime, so Jackson can read JSON arrays of
 * objects.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MapListTypeRef: TypeReference<List<Map<String, Any?>>>()
