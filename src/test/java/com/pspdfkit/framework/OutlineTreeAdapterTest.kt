/*
 * Builds an OutlineTreeAdapter over two roots, the first with two children, and checks that
 * restoring an empty list of expanded positions leaves only the two roots as items. The
 * computation scheduler is replaced by trampoline so its work runs at once on the calling thread,
 * and the after hook resets RxJava's plugins so later tests get the default schedulers.
 */
package com.pspdfkit.framework

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.OutlineElement
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The outline's tree: A (children A1, A2) and B, shown collapsed. */
@RunWith(RobolectricTestRunner::class)
class OutlineTreeAdapterTest {
    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    /**
     * Every element gets the same zeros, false and nulls; only the title and the children differ.
     */
    private fun element(title: String, vararg children: OutlineElement) =
        OutlineElement(title, 0, 0, false, null, null, children.toList(), 0)

    @Test
    fun leavingSearchWithNoExpandedPositionShowsOnlyTheRoots() {
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        val context = RuntimeEnvironment.getApplication()
        val adapter = OutlineTreeAdapter(context, listOf(element("A", element("A1"), element("A2")), element("B")),
            RecyclerView(context), { }, { }, { }, "")
        // Drains main-looper work posted while the adapter was built.
        shadowOf(Looper.getMainLooper()).idle()
        adapter.restoreExpanded(emptyList())
        // Two items, A and B; A1 and A2 stay hidden.
        assertEquals(2, adapter.itemCount)
    }
}
