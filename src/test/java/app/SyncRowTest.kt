/*
 * Parses a list nav doc whose rows are sync rows and gives its adapter one row whose own title is
 * "Sync". It then creates and binds that row's holder as a RecyclerView would. The bound title
 * comes from the nav doc's synced_title template, filled with the row's render values, and not
 * from the row's title.
 */
package app

import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.prirero.android.adapters.recyclerviews.ListRecyclerAdapter
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import com.prirero.gocab17.R
import o.AbstractRowBinder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** A list's sync row (syncrow_nav) shows the nav doc's synced title, rendered with the row's values. */
@RunWith(RobolectricTestRunner::class)
class SyncRowTest {
    @Test
    fun syncRowShowsTheSyncedTitle() {
        val navDoc = ObjectMapperFactory.getObjectMapper().readValue(
            """{"_id": "list", "type": "list_nav", "render": {"row_type": "syncrow_nav"},
               "mustache_templates": {"synced_title": "{{name}} is up to date", "syncing_title": "Syncing"}}""",
            NavDoc::class.java) as RenderableNavDoc
        val adapter = ListRecyclerAdapter<RenderableNavDoc, AbstractRowBinder.RowViewHolder, BaseRowInfo>(navDoc)
        adapter.addAll(listOf(BaseRowInfo().apply { title = "Sync"; subtitle = ""; renderValues = RenderValues(mapOf("name" to "Demo")) }))

        // A bare FrameLayout serves as the parent and 0 as the view type.
        val holder = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.onBindViewHolder(holder, 0)
        // Runs anything the bind posted to the main looper before the title is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The template's {{name}}, filled with Demo.
        assertEquals("Demo is up to date", holder.itemView.findViewById<TextView>(R.id.title).text.toString())
    }
}
