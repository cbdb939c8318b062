/*
 * Type token that makes Jackson read JSON into a Map<String, Any>.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference

class MetadataMapTypeReference : TypeReference<Map<String, Any>>()
