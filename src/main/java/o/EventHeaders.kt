package o

import com.prirero.android.domain.data.model.PrireRoEvent

/** The headers that a request to a URL carries for the active event. */
object EventHeaders {

    /**
     * The event's server auth headers when the URL is on the event's server; a URL on any other
     * host gets none, so the event's token never leaves its server.
     */
    @JvmStatic
    fun create(url: String, event: PrireRoEvent?): Map<String, String> =
        if (event != null && event.nodeUrl.isNotEmpty() && url.startsWith(event.nodeUrl) &&
            (event.nodeUrl.endsWith("/") || url.length == event.nodeUrl.length ||
                url[event.nodeUrl.length] in "/?#")
        ) {
            event.serverAuthHeaders
        } else {
            emptyMap()
        }
}
