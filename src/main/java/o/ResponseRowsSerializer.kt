package o

class ResponseRowsSerializer(private val data: Map<String, Any?>?, private val repository: LiveStreamRepository) {
    suspend fun serialize(): String? {
        // No data, no key or a null value returns null.
        var response: Any? = data?.get("response") ?: return null
        // A map response is replaced by its normalized "rows" list when it has one
        if (response is Map<*, *>) {
            val rows = response["rows"]
            if (rows is List<*>) response = LiveStreamRepository.normalizeRows(rows)
        } else if (response is List<*>) {
            response = LiveStreamRepository.normalizeRows(response)
        }
        // Maps lacking a rows list and scalars serialize unchanged.
        return LiveStreamRepository.objectMapper().writeValueAsString(response)
    }
}
