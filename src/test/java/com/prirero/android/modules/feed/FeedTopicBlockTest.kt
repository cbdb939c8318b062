/*
 * Binds feed_topic blocks through BlocksListRecyclerAdapter and clicks their load buttons. The
 * first test takes its topic from the node's "feed/topics" script and expects an earlier comment
 * to be placed ahead of the existing one. The second builds a topic whose load_previous names a
 * script that does not exist; its inline comment can load replies from "feed/comments". Both tests
 * poll the main looper while the loads finish, and read comments back from the views by the
 * tvComment id.
 */
package com.prirero.android.modules.feed

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.utils.ObjectMapperFactory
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
 * A feed topic from a blocks response of the active event's node (the backend stand-in), bound
 * by the list screen's adapter, shows its author and channel, its text and its comment; its "load
 * previous" button runs the topic's script on the node and puts the older comment in front.
 */
@RunWith(RobolectricTestRunner::class)
class FeedTopicBlockTest {
    @Test
    fun feedTopicShowsItsPostAndLoadsEarlierComments() {
        // Set before the script runs and before any click, since both the blocks and their load
        // actions go to the active event's node.
        ServiceLocator.eventRepository().activeEvent = PrireRoEvent("demo", "p1", "demo-p1", "CODE1", "key", "", false, false, false,
            listOf("en"), "", "", "", emptyMap(), BackendTest.server.url().trimEnd('/'), "", "", emptyMap(), emptyMap(), emptyMap(),
            emptyMap(), User(), "UTC", "live", true, false, emptyMap())
        val blocks = runBlocking {
            ServiceLocator.appScriptsExecutor().executeAppScriptFlow<List<BlockInfo<*, *>>>(AppScriptInfo("feed/topics")).single()
        }

        inList(blocks) { _, list ->
            val holder = list.findViewHolderForAdapterPosition(0) as TopicBlockCreator.FeedTopicViewHolder
            assertEquals("Ada Lovelace in Keynotes", holder.titleView!!.text.toString())
            assertEquals("The opening keynote starts in ten minutes.", holder.blockView.findViewById<TextView>(R.id.tvDescription).text.toString())
            // comments reads direct children of llInnerBlocks only, so nested replies are not
            // counted here.
            assertEquals(listOf("See you there!"), comments(holder.llInnerBlocks))

            holder.llInnerBlocks.findViewWithTag<TextView>("LoadPreviousBlocks").performClick()
            // Up to 50 rounds of 100 ms; the loop stops once a second comment shows, and a timeout
            // is left to the assertion below.
            for (i in 0 until 50) {
                shadowOf(Looper.getMainLooper()).idle()
                if (comments(holder.llInnerBlocks).size > 1) break
                Thread.sleep(100)
            }
            // Order is checked: the earlier comment must come first in llInnerBlocks.
            assertEquals(listOf("Which room?", "See you there!"), comments(holder.llInnerBlocks))
        }
    }

    @Test
    fun aFailedLoadGivesTheButtonBackAndACommentLoadsItsReplies() {
        ServiceLocator.eventRepository().activeEvent = PrireRoEvent("demo", "p1", "demo-p1", "CODE1", "key", "", false, false, false,
            listOf("en"), "", "", "", emptyMap(), BackendTest.server.url().trimEnd('/'), "", "", emptyMap(), emptyMap(), emptyMap(),
            emptyMap(), User(), "UTC", "live", true, false, emptyMap())
        // The topic's load_previous names a missing script, while its inline comment c2 has its
        // own load_previous to "feed/comments" for topic t1.
        val blocks: List<BlockInfo<*, *>> = ObjectMapperFactory.getObjectMapper().readValue("""[{"id": "t2", "type": "feed_topic",
            "data": {"content": {"title": "Ada Lovelace", "previous_page": {"before": "c2"}, "inline_blocks": [{"id": "c2", "type": "feed_inline",
            "data": {"content": {"title": "Alan Turing", "message": "See you there!", "previous_page": {"before": "c2"}},
            "actions": {"load_previous": {"label": "Replies", "path": "feed/comments", "params": {"topic": "t1"}}}}}]},
            "actions": {"load_previous": {"label": "Earlier comments", "path": "feed/no-such-script", "params": {}}}}}]""",
            object : TypeReference<List<BlockInfo<*, *>>>() {})

        inList(blocks) { _, list ->
            val holder = list.findViewHolderForAdapterPosition(0) as TopicBlockCreator.FeedTopicViewHolder

            // Both clicks happen before any idling, so the topic's failing load and the comment's
            // reply load are pending together.
            holder.llInnerBlocks.findViewWithTag<TextView>("LoadPreviousBlocks").performClick()
            // Searched from blockView, so the button is found wherever the inline comment places
            // it.
            holder.blockView.findViewWithTag<TextView>("LoadMoreInnerBlocks").performClick()
            for (i in 0 until 50) {
                shadowOf(Looper.getMainLooper()).idle()
                // Done once a reply is on screen and the topic's button shows its label again
                // after the failed load.
                if (allComments(holder.blockView).size > 1 &&
                    holder.llInnerBlocks.findViewWithTag<TextView>("LoadPreviousBlocks").text == "Earlier comments") break
                Thread.sleep(100)
            }
            assertEquals("Earlier comments", holder.llInnerBlocks.findViewWithTag<TextView>("LoadPreviousBlocks").text.toString())
            // Compared as a set, since the reply's place in the view tree relative to the comment
            // is not fixed by this check.
            assertEquals(setOf("See you there!", "Which room?"), allComments(holder.blockView).toSet())
        }
    }

    /**
     * Walks the view tree depth-first and collects the text of every TextView whose id is
     * tvComment; any other leaf adds nothing.
     */
    private fun allComments(view: View): List<String> = (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { allComments(group.getChildAt(it)) } }
        ?: listOfNotNull((view as? TextView)?.takeIf { it.id == R.id.tvComment }?.text?.toString())

    /**
     * Looks one level down: it takes the first tvComment found inside each child and skips
     * children that have none.
     */
    private fun comments(inner: LinearLayout) = (0 until inner.childCount)
        .mapNotNull { inner.getChildAt(it).findViewById<TextView>(R.id.tvComment)?.text?.toString() }

    /** The blocks in a list laid out by the list screen's adapter, on a started activity. */
    private fun inList(blocks: List<BlockInfo<*, *>>, check: (AppCompatActivity, RecyclerView) -> Unit) {
        // setup() creates, starts and resumes the activity before the adapter binds; the finally
        // tears it down even when a check throws.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        try {
            val activity = controller.get()
            val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
            activity.setContentView(list, FrameLayout.LayoutParams(1080, 1920))
            list.adapter = BlocksListRecyclerAdapter(blocks, NullNode.instance)
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            check(activity, list)
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
