/*
 * Checks ImageLoader.generateWebAttachmentUrl with the shared ActiveEventHolder. The https and
 * content URLs tested come back unchanged, and null gives an empty string. With no active event,
 * the attachment path /42/abc/ gives an empty string, while a single segment without slashes is
 * returned as given.
 */
package o

import core.ActiveEventHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An image URL that is not an attachment of the event's node is loaded as it is given. */
@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {
    private val events = ActiveEventHolder.getInstance()

    @Test
    fun externalProxiedAndLocalUrlsStayAsGiven() {
        listOf("https://cdn.example.org/a/b.png", "https://node.example.org/api/v1/img/42", "content://media/external/images/1")
            .forEach { assertEquals(it, ImageLoader.generateWebAttachmentUrl(it, events)) }
        assertEquals("", ImageLoader.generateWebAttachmentUrl(null, events))
    }

    @Test
    fun attachmentPathWithoutAnActiveEventGivesNoUrl() {
        events.activeEvent = null
        assertEquals("", ImageLoader.generateWebAttachmentUrl("/42/abc/", events))
        assertEquals("single", ImageLoader.generateWebAttachmentUrl("single", events))
    }
}
