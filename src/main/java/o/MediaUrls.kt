package o

import common.ServiceLocator
import o.ApiUrls as PrireRoApi

class MediaUrls {
    companion object {
        // Relative video paths are resolved to a media URL on the active event's node
        @JvmStatic
        fun getMediaUrl(videoUrl: String): String {
            return if (videoUrl.startsWith("https://") || videoUrl.startsWith("http://")) {
                videoUrl
            } else {
                val activeEvent = ServiceLocator.getRepository().activeEvent
                // For "a/b/c" only "a" and "c" are used; a path without "/" passes the same string
                // as both.
                val urlParts = videoUrl.split("/")
                PrireRoApi.getNodeApiMediaIdUrl(activeEvent.nodeUrl, activeEvent.eid, urlParts.firstOrNull() ?: "", urlParts.lastOrNull() ?: "")
            }
        }
    }
}
