package o

import core.ApiConfig

/**
 * URL builders for the platform server and the event nodes.
 */
object ApiUrls {
    /** The platform's lookup of an event's node by the event's short code. */
    @JvmStatic
    fun getActivateByShortCodeUrl(shortCode: String): String = ApiConfig.baseUrl() + "nodes/" + shortCode

    /** An event's base URL on its node. */
    @JvmStatic
    fun getNodeApiUrl(nodeUrl: String, eid: String): String = "$nodeUrl/api/v1/eid/$eid"

    /** An app script of the event, also the source of a javascript data source. */
    @JvmStatic
    fun getNodeApiAppScriptUrl(nodeUrl: String, eid: String, path: String): String = getNodeApiUrl(nodeUrl, eid) + "/app-scripts/" + path

    /** A JSON document of the event by its id, such as a document's annotations or a conversation's call state. */
    @JvmStatic
    fun write(nodeUrl: String, eid: String, docId: String): String = getNodeApiUrl(nodeUrl, eid) + "/docs/" + docId

    /** A media file of the event, such as a participant's photo. */
    @JvmStatic
    fun getNodeApiMediaIdUrl(nodeUrl: String, eid: String, mediaId: String, name: String): String =
        getNodeApiUrl(nodeUrl, eid) + "/media/" + mediaId + "/" + name
}
