package com.prirero.android.modules.feed

import android.os.Looper
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.BlockInfo
import com.prirero.gocab17.R
import common.ServiceLocator
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import o.BackendTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J21: a feed topic from a blocks response of the active event's node (the backend stand-in), bound
 * by the list screen's adapter, shows its author and channel, its text and its comment; its "load
 * previous" button runs the topic's script on the node and puts the older comment in front.
 */
@RunWith(RobolectricTestRunner::class)
class FeedTopicBlockTest {
    @Test
    fun feedTopicShowsItsPostAndLoadsEarlierComments() {
        ServiceLocator.eventRepository().activeEvent = PrireRoEvent("demo", "p1", "demo-p1", "CODE1", "key", "", false, false, false,
            listOf("en"), "", "", "", emptyMap(), BackendTest.server.url().trimEnd('/'), "", "", emptyMap(), emptyMap(), emptyMap(),
            emptyMap(), User(), "UTC", "live", true, false, emptyMap())
        val blocks = runBlocking {
            ServiceLocator.appScriptsExecutor().executeAppScriptFlow<List<BlockInfo<*, *>>>(AppScriptInfo("feed/topics")).single()
        }

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        try {
            val activity = controller.get()
            val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
            activity.setContentView(list, FrameLayout.LayoutParams(1080, 1920))
            list.adapter = BlocksListRecyclerAdapter(blocks, NullNode.instance)
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)

            val holder = list.findViewHolderForAdapterPosition(0) as TopicBlockCreator.FeedTopicViewHolder
            assertEquals("Ada Lovelace in Keynotes", holder.titleView!!.text.toString())
            assertEquals("The opening keynote starts in ten minutes.", holder.blockView.findViewById<TextView>(R.id.tvDescription).text.toString())
            assertEquals(listOf("See you there!"), comments(holder.llInnerBlocks))

            holder.llInnerBlocks.findViewWithTag<TextView>("LoadPreviousBlocks").performClick()
            for (i in 0 until 50) {
                shadowOf(Looper.getMainLooper()).idle()
                if (comments(holder.llInnerBlocks).size > 1) break
                Thread.sleep(100)
            }
            assertEquals(listOf("Which room?", "See you there!"), comments(holder.llInnerBlocks))
        } finally {
            controller.pause().stop().destroy()
        }
    }

    private fun comments(inner: LinearLayout) = (0 until inner.childCount)
        .mapNotNull { inner.getChildAt(it).findViewById<TextView>(R.id.tvComment)?.text?.toString() }
}
