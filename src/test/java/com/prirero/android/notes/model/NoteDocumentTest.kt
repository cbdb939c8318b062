/*
 * Parses JSON into a DataSource, loads it through SourceLoader as a NoteDocument, then converts
 * the note back to a map with the shared ObjectMapper. NoNode serves as the repository, so nothing
 * is fetched. The active event is set partway through for the owner field and cleared after each
 * test, so the ActiveEventHolder singleton carries nothing into other tests.
 */
package com.prirero.android.notes.model

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import core.ActiveEventHolder
import core.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A note is read from its data source with its text and image elements, and written back with its owner and type. */
@RunWith(RobolectricTestRunner::class)
class NoteDocumentTest {
    /**
     * Repository with no active event, empty params and a null result for every fetch; Unconfined
     * runs its work on the calling thread.
     */
    private object NoNode : DataRepository {
        override val hasActiveEvent = false
        override val activeEvent get() = PrireRoEvent()
        override val dispatcher = Dispatchers.Unconfined
        override fun params(body: Any) = emptyMap<String, Any>()
        override suspend fun fetch(method: String, uri: String, body: Map<String, Any>?, headers: Map<String, String>, useCache: Boolean) = null
    }

    @After
    fun noActiveEvent() = ActiveEventHolder.getInstance().setActiveEvent(null)

    @Test
    fun noteElementsFollowTheirTypeAndAnUnownedNoteBelongsToTheEventsUser() = runBlocking {
        // Single quotes keep the JSON readable and are swapped for double quotes before parsing;
        // the rich body holds one text and then one image element, the order the destructuring
        // below relies on.
        val source = ObjectMapperFactory.getObjectMapper().readValue(("{'type':'enum','params':{'_id':'n1','body':'hi','rich_text_body':" +
            "[{'type':'text','text':'a'},{'type':'image','url':'u','timestamp':5}]}}").replace('\'', '"'), DataSource::class.java)
        // single() fails unless the flow emits exactly one note.
        val note = SourceLoader(source, "note", repository = NoNode, dispatcher = Dispatchers.Unconfined).load<NoteDocument>().single()
        // The element list is asserted non-null, and destructuring takes its first two entries.
        val (text, image) = note.getNoteElements()!!
        assertEquals("a", (text as NoteDocument.TextNoteElement).text)
        assertEquals(5L, (image as NoteDocument.ImageNoteElement).timestamp)
        assertEquals(NoteDocument.NoteElement.Type.IMAGE, image.type)

        // Set only after loading, so the owner p7 can only come in when the note is written out.
        ActiveEventHolder.getInstance().setActiveEvent(PrireRoEvent().apply { user = User().apply { id = "p7" } })
        // convertValue to a Map runs the note's serialisation without producing text; fp_type is
        // expected to be note, the same name passed to SourceLoader.
        val written = ObjectMapperFactory.getObjectMapper().convertValue(note, Map::class.java)
        assertEquals(listOf("n1", "hi", "p7", "note"), listOf(written["_id"], written["body"], written["fp_owner"], written["fp_type"]))
        // Only the timestamp's type is checked, not its value.
        assertTrue(written["timestamp"] is Long)
    }
}
