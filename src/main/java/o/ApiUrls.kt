package o

import core.ApiConfig

/**
 * URL builders for the platform server and the event nodes. The node builders are static so that
 * the code that looks this class up at run time can invoke them by name.
 */
object ApiUrls {
    /** The platform's lookup of an event's node by the event's short code. */
    @JvmStatic
    fun getActivateByShortCodeUrl(shortCode: String): String = ApiConfig.baseUrl() + "nodes/" + shortCode

    /** An event's base URL on its node. */
    @JvmStatic
    fun read(nodeUrl: String, eid: String): String = "$nodeUrl/api/v1/eid/$eid"

    /** An app script or data source script of the event. */
    @JvmStatic
    fun read(nodeUrl: String, eid: String, jsPath: String): String = read(nodeUrl, eid) + "/app-scripts/" + jsPath

    /** The event's activation. */
    @JvmStatic
    fun IconCompatParcelizer(nodeUrl: String, eid: String): String = read(nodeUrl, eid) + "/activate"
}
