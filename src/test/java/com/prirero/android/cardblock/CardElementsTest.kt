/*
 * Parses card blocks from JSON and binds them through BlocksListRecyclerAdapter in a RecyclerView
 * on a plain AppCompatActivity, measured and laid out by hand at 1080 by 1920. It then checks the
 * views each element type produces. Script taps are captured by a receiver registered for
 * ScriptRunner.ACTION_EXECUTE_FUNCTION, which records each intent's target extra. Two more tests
 * drive a block creator directly: one loads data from an enum source and then themes the view. The
 * other checks that a load bringing no data, and a load of embedded data, leave the creator able
 * to load again after its info is replaced. Each test destroys its activity in a finally block.
 */
package com.prirero.android.cardblock

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.ScriptRunner
import org.robolectric.Shadows.shadowOf
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.models.block.BlockContent
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import common.ServiceLocator
import kotlinx.coroutines.job
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.gocab17.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import android.widget.VideoView
import androidx.viewpager.widget.ViewPager
import com.prirero.android.cardblock.elements.tag.TagView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A card block of a blocks list, bound by the list screen's adapter, shows its text, image, divider,
 * actions, tag, video, media-text and carousel elements as configured; a tap on an action, a tag or a side title runs its script through the main
 * activity's function receiver, and a tap on a tag of a selectable row selects it.
 */
@RunWith(RobolectricTestRunner::class)
class CardElementsTest {
    @Test
    fun cardShowsItsElements() {
        // One card holds one element of each type. Order matters only for the recorded taps: the
        // Join action, then the Cloud tag, then the side title.
        val json = """[{"id": "keynote", "type": "card", "data": {"elements": [
            {"type": "text", "config": {"text": "Keynote at 9", "style": "bold", "max_lines": 2}},
            {"type": "image", "config": {"url": "https://example.org/hall.png", "title": "Main hall"}},
            {"type": "divider", "config": {"color": "#ff0000", "thickness": 2}},
            {"type": "actions", "config": {"left": [{"label": "Join", "path": "sessions/join", "params": {"id": 7}}]}},
            {"type": "tag", "config": {"title": "Tracks", "selectable": true, "tags": [{"label": "AI", "selected": true},
                {"label": "Cloud", "text_default_color": "#000000", "text_selected_color": "#ffffff", "action": {"path": "tracks/pick", "params": {"track": "cloud"}}}]}},
            {"type": "video", "config": {"url": "https://example.org/intro.mp4"}},
            {"type": "mediatext", "config": {"image_url": "https://example.org/ada.png", "image_shape": "circle", "title": "Ada Lovelace",
                "subtitle": "Speaker", "side_title": "Profile", "side_title_action": {"path": "people/open", "params": {"id": "p1"}}}},
            {"type": "carousel", "config": {"title": "Sponsors", "detail": {"label": "All"}, "card_weight": 1.0,
                "cards": [{"id": "s1", "type": "card", "data": {"elements": [{"type": "text", "config": {"text": "Acme"}}]}}]}}]}}]"""
        // The anonymous TypeReference keeps the generic list type at run time, so Jackson reads
        // each array item as a BlockInfo.
        val blocks: List<BlockInfo<*, *>> = ObjectMapperFactory.getObjectMapper()
            .readValue(json, object : TypeReference<List<BlockInfo<*, *>>>() {})

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        try {
            val activity = controller.get()
            // The list is measured and laid out by hand so its view holders exist; without a
            // layout pass findViewHolderForAdapterPosition finds none.
            val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
            activity.setContentView(list, FrameLayout.LayoutParams(1080, 1920))
            list.adapter = BlocksListRecyclerAdapter(blocks, NullNode.instance)
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)

            // Position 0 is the only card; the cast fails if the adapter made another kind of
            // holder for it.
            val holder = list.findViewHolderForAdapterPosition(0) as CardBlockCreator.CardBlockViewHolder
            val text = holder.blockCardLayout.findViewById<TextView>(R.id.cb_text_text)
            assertEquals("Keynote at 9", text.text.toString())
            // The style "bold" is expected to become Typeface.BOLD, and max_lines 2 to become
            // maxLines 2.
            assertEquals(Typeface.BOLD, text.typeface.style)
            assertEquals(2, text.maxLines)
            assertEquals("Main hall", holder.blockCardLayout.findViewById<TextView>(R.id.cb_image_title_text).text.toString())
            assertTrue(holder.blockCardLayout.findViewById<ViewGroup>(R.id.cb_video_container).getChildAt(0) is VideoView)
            assertEquals("Sponsors", holder.blockCardLayout.findViewById<TextView>(R.id.cb_carousel_title).text.toString())
            val pager = holder.blockCardLayout.findViewById<ViewPager>(R.id.cb_carousel_view_pager)
            // The carousel config has one card, and that card's text is found inside the pager, so
            // the pager has built its page during layout.
            assertEquals(1, pager.adapter!!.count)
            assertEquals("Acme", pager.findViewById<TextView>(R.id.cb_text_text).text.toString())
            val divider = holder.blockCardLayout.findViewById<View>(R.id.cb_divider_view)
            // The divider's colour "#ff0000" is expected as a ColorDrawable background equal to
            // Color.RED.
            assertEquals(Color.RED, (divider.background as ColorDrawable).color)

            // Collects the target extra of every function broadcast, in the order they are
            // delivered.
            val sent = ArrayList<String?>()
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) { sent.add(intent.getStringExtra("target")) }
            }
            val broadcasts = LocalBroadcastManager.getInstance(activity)
            broadcasts.registerReceiver(receiver, IntentFilter(ScriptRunner.ACTION_EXECUTE_FUNCTION))
            val actions = holder.blockCardLayout.findViewById<ViewGroup>(R.id.cb_left_actions_container)
            val join = actions.getChildAt(0) as TextView
            assertEquals("Join", join.text.toString())
            // The broadcast from this tap is only queued; it and the two later ones are delivered
            // when the main looper is idled after the side-title tap.
            join.performClick()
            assertEquals("Tracks", holder.blockCardLayout.findViewById<TextView>(R.id.cb_tag_list_title).text.toString())
            val found = ArrayList<View>()
            holder.blockCardLayout.findViewsWithText(found, "Cloud", View.FIND_VIEWS_WITH_TEXT)
            // findViewsWithText matches by text, and single() requires exactly one such view in
            // the card.
            val cloud = found.single() as TagView
            // Cloud's default text colour is "#000000" and its selected colour "#ffffff". Since
            // the row is selectable, the tap is expected to select it, which switches black to
            // white.
            assertEquals(Color.BLACK, cloud.currentTextColor)
            cloud.performClick()
            assertEquals(Color.WHITE, cloud.currentTextColor)
            assertEquals("Ada Lovelace", holder.blockCardLayout.findViewById<TextView>(R.id.cb_media_text_title).text.toString())
            assertEquals("Speaker", holder.blockCardLayout.findViewById<TextView>(R.id.cb_media_text_subtitle).text.toString())
            holder.blockCardLayout.findViewById<TextView>(R.id.cb_media_text_sidetitle).performClick()
            // Idling delivers all three queued broadcasts before the receiver is removed.
            shadowOf(Looper.getMainLooper()).idle()
            broadcasts.unregisterReceiver(receiver)
            assertEquals(listOf("prirero://runscript?{\"path\":\"sessions/join\",\"params\":{\"id\":7}}",
                "prirero://runscript?{\"path\":\"tracks/pick\",\"params\":{\"track\":\"cloud\"}}",
                "prirero://runscript?{\"path\":\"people/open\",\"params\":{\"id\":\"p1\"}}"), sent)
        } finally {
            controller.pause().stop().destroy()
        }
    }

    // A media-text image of the default square shape with no corner radius is loaded like the others.
    @Test
    fun mediaTextLoadsSquareImage() {
        // The config gives only image_url and title, so neither image_shape nor a corner radius is
        // set.
        val blocks: List<BlockInfo<*, *>> = ObjectMapperFactory.getObjectMapper().readValue(
            """[{"id": "ada", "type": "card", "data": {"elements": [
            {"type": "mediatext", "config": {"image_url": "https://example.org/ada.png", "title": "Ada Lovelace"}}]}}]""",
            object : TypeReference<List<BlockInfo<*, *>>>() {})
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        try {
            val list = RecyclerView(controller.get()).apply { layoutManager = LinearLayoutManager(controller.get()) }
            controller.get().setContentView(list, FrameLayout.LayoutParams(1080, 1920))
            list.adapter = BlocksListRecyclerAdapter(blocks, NullNode.instance)
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)

            val holder = list.findViewHolderForAdapterPosition(0) as CardBlockCreator.CardBlockViewHolder
            val image = holder.blockCardLayout.findViewById<ImageView>(R.id.cb_media_text_image)
            // The view carries Glide's custom view target tag, which shows that an image load was
            // started into it.
            assertNotNull(image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
        } finally {
            controller.pause().stop().destroy()
        }
    }

    // A card whose data comes from its source, none embedded, is set up and themed as the blocks screen does it.
    @Test
    fun cardWithDataFromItsSourceIsThemed() {
        // The block carries no data of its own, only an enum source whose params.content holds the
        // title.
        val info = ObjectMapperFactory.getObjectMapper().readValue(
            """{"id": "later", "type": "card", "data_source": {"type": "enum", "params": {"content": {"title": "Later"}}}}""",
            BlockInfo::class.java)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        try {
            val creator = info.newBlockCreator.createNewBlockView(FrameLayout(controller.get()), 1)
            var themed = false
            // themed is set only after both setupBlockView and themeBlockView have returned, so an
            // exception in either leaves it false.
            creator.loadLazyBlockData { creator.setupBlockView().themeBlockView(); themed = true }
            // Polls for up to 10 seconds, idling the main looper so work posted back to it can
            // run. The loop stops as soon as the callback has run; otherwise the assertion below
            // fails.
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end && !themed) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertTrue(themed)
        } finally {
            controller.pause().stop().destroy()
        }
    }

    // A load that brings no data, and one of embedded data, let the block load again when its info is updated.
    @Test
    fun blockLoadsAgainAfterALoadWithoutData() {
        val mapper = ObjectMapperFactory.getObjectMapper()
        // The empty block's url source points at a path whose load is expected to bring no data,
        // while the embedded block carries its content in data.
        val empty = mapper.readValue("""{"id": "later", "type": "card", "data_source": {"type": "url", "source": [{"url": "/sources/none", "method": "GET"}]}}""", BlockInfo::class.java)
        val embedded = mapper.readValue("""{"id": "later", "type": "card", "data": {"content": {"title": "Now"}}}""", BlockInfo::class.java)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        try {
            @Suppress("UNCHECKED_CAST")
            val creator = empty.newBlockCreator.createNewBlockView(FrameLayout(controller.get()), 1) as BlockCreator<BlockContent, Any, *>
            // The load's coroutine is found as a new child of the application scope's job by
            // taking the children before and after loadLazyBlockData.
            val scope = ServiceLocator.getApplicationScope().coroutineContext.job
            val running = scope.children.toSet()
            var loads = 0
            creator.loadLazyBlockData { loads++ }
            // The set difference holds only the jobs started by that call. If it started none, the
            // set is empty and the wait below ends at once.
            val load = scope.children.toSet() - running
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end && load.any { it.isActive }) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            // A load that brings no data is expected not to call the callback.
            assertEquals(0, loads)
            // Both loads with embedded data are expected to call back at once, with no waiting,
            // giving 2. The second call shows that a finished load does not block a later one.
            creator.withUpdatedBlockInfo(embedded as BlockInfo<BlockContent, Any>).loadLazyBlockData { loads++ }
            creator.withUpdatedBlockInfo(embedded).loadLazyBlockData { loads++ }
            assertEquals(2, loads)
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
