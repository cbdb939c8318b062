package core

/** A node response kept in the responses table, by endpoint, event and hash of the posted body. */
data class CachedResponse(
    val endPoint: String?,
    val appEIDPID: String?,
    val paramsHash: Int,
    val responseJson: String?
)
