/*
 * Follows redirects: a response URL is logged and yields a new request with the same extras and
 * tag. No URL ends retrying.
 */
package o

internal object CctRequestFactory :
    RetryPolicy<TransportRequest, BackendResponse> {
    override fun nextInput(input: TransportRequest, result: BackendResponse): TransportRequest? {
        if (result.url != null) {
            Logger.debug(
                "CctTransportBackend",
                result.url
            )
            return TransportRequest(result.url, input.extras, input.tag)
        }
        return null
    }
}
