/*
 * Builds five single toolbar items with ids 1 to 5 and fits them into three slots with
 * ToolbarOverflowHandler. The expected result keeps the first two items and adds a more item as
 * the third. That item's sub-items hold the remaining three in reverse order: 5, 4, 3.
 */
package o

import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem
import com.prirero.gocab17.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A contextual toolbar with too few slots folds its trailing items into one "more" item. */
@RunWith(RobolectricTestRunner::class)
class ToolbarOverflowTest {
    @Test
    fun trailingItemsGoIntoTheMoreItem() {
        val context = RuntimeEnvironment.getApplication()
        val items = (1..5).map {
            ContextualToolbarMenuItem.createSingleItem(context, it, null, "item $it", 0, 0,
                ContextualToolbarMenuItem.Position.START, true)
        }

        val fitted = ToolbarOverflowHandler(context).fitItems(items, 3)

        assertEquals(listOf(1, 2, R.id.pspdf__toolbar_more_items), fitted.map { it.id })
        assertEquals(listOf(5, 4, 3), fitted.last().subMenuItems.map { it.id })
    }
}
