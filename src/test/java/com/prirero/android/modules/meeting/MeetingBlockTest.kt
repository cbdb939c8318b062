/*
 * Binds meeting blocks built from inline JSON through BlocksListRecyclerAdapter. The first test
 * checks the rendered title, location, time range, status tint and participant initials. It then
 * taps the block and polls the node's "meetings/responses" script until the answer sent by the
 * block's "meetings/respond" action is stored. The second test points a participant's image_url at
 * a path the node does not serve, and waits for the row to fill in anyway.
 */
package com.prirero.android.modules.meeting

import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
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
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A meeting block of a blocks list, bound by the list screen's adapter, shows the meeting's
 * title, location, times and its participants' initials; a tap runs the block's app script with its
 * params on the active event's node (the backend stand-in), which stores the answer.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingBlockTest {
    @Test
    fun meetingBlockShowsTheMeetingAndSendsItsAnswer() {
        ServiceLocator.eventRepository().activeEvent = PrireRoEvent("demo", "p1", "demo-p1", "CODE1", "key", "", false, false, false,
            listOf("en"), "", "", "", emptyMap(), BackendTest.server.url().trimEnd('/'), "", "", emptyMap(), emptyMap(), emptyMap(),
            emptyMap(), User(), "UTC", "live", true, false, emptyMap())
        // A fresh meeting id on each run keeps answers stored on the node by earlier runs out of
        // the query.
        val meeting = "m${System.nanoTime()}"
        val json = """[{"id": "$meeting", "type": "meeting", "data": {"content": {"title": "Design review", "location": "Room 4",
            "start_ts": 1803978000, "end_ts": 1803981600, "status": "yes",
            "participants": [{"fname": "Ada", "lname": "Lovelace"}, {"name": "alan"}]},
            "actions": {"block_action": {"path": "meetings/respond", "params": {"meeting_id": "$meeting", "status": "no"}}}}}]"""
        val blocks: List<BlockInfo<*, *>> = ObjectMapperFactory.getObjectMapper()
            .readValue(json, object : TypeReference<List<BlockInfo<*, *>>>() {})

        inList(blocks) { activity, list ->
            val holder = list.findViewHolderForAdapterPosition(0) as MeetingBlockCreator.MeetingViewHolder
            assertEquals("Design review", holder.title.text.toString())
            assertEquals("Room 4", holder.blockView.findViewById<TextView>(R.id.locationTextView).text.toString())
            // The expected text comes from the same seconds times 1000, each formatted HH:mm with
            // Joda and joined by " - ".
            assertEquals(DateTime(1803978000000L).toString("HH:mm") + " - " + DateTime(1803981600000L).toString("HH:mm"),
                holder.blockView.findViewById<TextView>(R.id.timeTextView).text.toString())
            // Status "yes" has to show as the meeting_status_yes color, set as the status image's
            // background tint.
            assertEquals(activity.getColor(R.color.meeting_status_yes), holder.statusImage!!.backgroundTintList!!.defaultColor)
            // The container's first child holds one view per participant, two here: Ada Lovelace
            // given by first and last name, alan by name alone.
            assertEquals(2, (holder.participantsContainer!!.getChildAt(0) as ViewGroup).childCount)

            // The tap sends the action's params with status "no" although the content says "yes",
            // so a stored "no" proves the answer came from the tap.
            holder.blockView.performClick()
            var rows: List<*> = emptyList<Any>()
            // Each round idles the main looper and asks the node again, ending on the first
            // non-empty rows or after 50 rounds of 100 ms.
            for (i in 0 until 50) {
                shadowOf(Looper.getMainLooper()).idle()
                rows = runBlocking {
                    ServiceLocator.appScriptsExecutor().executeAppScriptFlow<Map<String, Any>>(
                        AppScriptInfo("meetings/responses", mapOf("meeting_id" to meeting))).single()
                }["rows"] as List<*>
                if (rows.isNotEmpty()) break
                Thread.sleep(100)
            }
            // single() also checks that exactly one answer was stored for this meeting.
            assertEquals("no", (rows.single() as Map<*, *>)["status"])
        }
    }

    @Test
    fun anAvatarThatFailsToLoadGivesInitials() {
        // The avatar URL is on the test server but names a file it does not serve, so the image
        // load fails.
        val blocks: List<BlockInfo<*, *>> = ObjectMapperFactory.getObjectMapper().readValue("""[{"id": "m0", "type": "meeting",
            "data": {"content": {"title": "Lunch", "participants": [{"name": "alan", "image_url": "${BackendTest.server.url().trimEnd('/')}/no-such-avatar.png"}]}}}]""",
            object : TypeReference<List<BlockInfo<*, *>>>() {})

        inList(blocks) { _, list ->
            val row = (list.findViewHolderForAdapterPosition(0) as MeetingBlockCreator.MeetingViewHolder).participantsContainer!!.getChildAt(0) as ViewGroup
            // The row gets its child only after the load has failed, hence the poll.
            for (i in 0 until 50) {
                shadowOf(Looper.getMainLooper()).idle()
                if (row.childCount > 0) break
                Thread.sleep(100)
            }
            // Exactly one view, from alan's initials, takes the place of the missing image.
            assertEquals(1, row.childCount)
        }
    }

    /** The blocks in a list laid out by the list screen's adapter, on a started activity. */
    private fun inList(blocks: List<BlockInfo<*, *>>, check: (AppCompatActivity, RecyclerView) -> Unit) {
        // setup() brings the activity to resumed before binding; the finally tears it down even
        // when a check throws.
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
