package o

import com.fasterxml.jackson.core.type.TypeReference

/**
 * Subclassing keeps the full generic list type available to Jackson at runtime.
 */
class MapListTypeRef: TypeReference<List<Map<String, Any?>>>()
