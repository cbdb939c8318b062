/*
 * Runs two checks of list rows built from a list nav doc parsed from JSON. In the first,
 * RowInfoSource turns a value map into a row and RowClickListener handles a click on it. The
 * listener's provider returns a RecordingFragment, which must receive exactly the doc's nav event
 * specs and render values that carry the row's id. In the second, one view holder is bound to two
 * rows in turn, first without a start value and then with one. The start view must end up visible
 * with the second row's text, so nothing from the first bind may stick.
 */
package o

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.prirero.android.adapters.recyclerviews.ListRecyclerAdapter
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.models.NavEvent
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import com.prirero.gocab17.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A tap on a list row runs the list's nav events with that row's values; a recycled row shows its own row's texts. */
@RunWith(RobolectricTestRunner::class)
class ListRowTapTest {
    /**
     * Overrides executeEvents to store its arguments instead of running the events; typeFilter is
     * ignored, so only the events and the render values are checked.
     */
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
        // The doc's target template refers to {{id}}, which is why the row's map carries an id and
        // the test checks that this value arrives.
        val navDoc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"_id": "people", "type": "list_nav", "render": {"row_type": "imgtxtrow_nav"},
               "nav_events": [{"type": "tap", "target": "prirero://nav?id={{id}}"}]}""",
            NavDoc::class.java) as RenderableNavDoc
        // The !! asserts that the map produced a row; a null here fails the test before any click.
        val row = RowInfoSource<com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo>(navDoc)
            .toRowInfo(mapOf("id" to "p7", "title" to "Ann"))!!
        val fragment = RecordingFragment()

        RowClickListener(object : RowEventsProvider {
            override fun getEventExecutor(): CoreFragment = fragment
        }).onItemClick(row)

        // List equality: the fragment must get the doc's own event specs, in the same order.
        assertEquals(navDoc.navEventSpecs, fragment.ran)
        assertEquals("p7", fragment.values!!.get("id"))
    }

    @Test
    fun recycledSessionRowShowsTheNextSessionsStartTime() {
        val navDoc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"_id": "talks", "type": "list_nav", "render": {"row_type": "regularsession2row_nav",
               "mustache_templates": {"title": "{{title}}", "start": "{{start}}"}}}""",
            NavDoc::class.java) as RenderableNavDoc
        val rows = RowInfoSource<BaseRowInfo>(navDoc)
        val adapter = ListRecyclerAdapter<RenderableNavDoc, AbstractRowBinder.RowViewHolder, BaseRowInfo>(navDoc)
        adapter.addAll(listOf(rows.toRowInfo(mapOf("title" to "Break"))!!,
            rows.toRowInfo(mapOf("title" to "Keynote", "start" to "09:00"))!!))

        // One holder is created and reused for both binds, the same reuse a scrolling list applies
        // to a row.
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        // Row 0 has no start value, so this bind leaves the start view however the binder treats a
        // missing value; binding row 1 next must show it and fill it.
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)

        val start = holder.itemView.findViewById<TextView>(R.id.start)
        assertEquals(View.VISIBLE, start.visibility)
        assertEquals("09:00", start.text.toString())
    }
}
