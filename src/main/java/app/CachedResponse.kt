package app

/**
 * A stored response of the table `responses`: the JSON text last read from an endpoint for a body
 * hash and an event's appEIDPID, which the data sources fall back to.
 */
data class CachedResponse(
    val endPoint: String?,
    val appEIDPID: String?,
    val paramsHash: Int,
    val responseJson: String?
)
