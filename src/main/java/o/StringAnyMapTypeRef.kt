/*
 * A Jackson type token with the same Map<String, Any> argument as StringAnyMapType, so either
 * subclass carries that type.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class StringAnyMapTypeRef : TypeReference<Map<String, Any>>()
