package o

import com.prirero.android.fragments.CoreFragment
import com.prirero.android.models.NavEvent
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A tap on a list row runs the list's nav events with that row's values (J19). */
@RunWith(RobolectricTestRunner::class)
class ListRowTapTest {
    class RecordingFragment : CoreFragment() {
        var ran: List<NavEvent>? = null
        var values: RenderValues? = null
        override fun executeEvents(events: List<NavEvent>?, typeFilter: NavEvent.NavEventType?, renderValues: RenderValues?) {
            ran = events
            values = renderValues
        }
    }

    @Test
    fun tappedRowRunsTheListEventsWithItsValues() {
        val navDoc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"_id": "people", "type": "list_nav", "render": {"row_type": "imgtxtrow_nav"},
               "nav_events": [{"type": "tap", "target": "prirero://nav?id={{id}}"}]}""",
            NavDoc::class.java) as RenderableNavDoc
        val row = RowInfoSource<com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo>(navDoc)
            .toRowInfo(mapOf("id" to "p7", "title" to "Ann"))!!
        val fragment = RecordingFragment()

        RowClickListener(object : RowEventsProvider {
            override fun getEventExecutor(): CoreFragment = fragment
        }).onItemClick(row)

        assertEquals(navDoc.navEventSpecs, fragment.ran)
        assertEquals("p7", fragment.values!!.get("id"))
    }
}
