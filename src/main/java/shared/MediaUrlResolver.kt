package shared

import common.ServiceLocator
import o.ImageLoader

/** A feed video's address: one under the active event's attachments becomes its full URL. */
object MediaUrlResolver {
    @JvmStatic
    fun resolve(url: String?): String = ImageLoader.generateWebAttachmentUrl(url, ServiceLocator.activeEventHolder())
}
