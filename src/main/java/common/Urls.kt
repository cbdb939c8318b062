package common

/** URLs of an event's files on its node. */
object Urls {
    /** The event's image: under the node's API base ("{node}/api/v1/"), at eid/{eid}/image. */
    @JvmStatic
    fun eventImageUrl(apiUrl: String, eid: String): String = apiUrl + "eid/" + eid + "/image"
}
