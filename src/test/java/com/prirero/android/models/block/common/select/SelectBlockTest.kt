/*
 * Parses a one-block list holding a select block with two rooms and binds it through
 * BlocksListRecyclerAdapter in an AppCompatActivity. Clicking the block opens a dialog, which
 * ShadowDialog reads back. Its item list is laid out by hand and the second item clicked. After
 * that, the block creator's input value and the block's label must reflect that item.
 */
package com.prirero.android.models.block.common.select

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.gocab17.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A select block of a blocks list, bound by the list screen's adapter; picking an item in its
 * bottom sheet makes the item's id the block's input value (what "send_data" sends) and its title
 * the block's text.
 */
@RunWith(RobolectricTestRunner::class)
class SelectBlockTest {
    @Test
    fun pickingAnItemSetsTheBlocksInputValue() {
        // Items keep their listed order, so position 1 in the sheet is r2, "Hall B".
        val json = """[{"id": "room", "type": "select", "input_key": "room", "data": {"content": {
            "placeholder": "Pick a room", "list_title": "Rooms",
            "items": [{"id": "r1", "title": "Hall A"}, {"id": "r2", "title": "Hall B"}]}}}]"""
        val blocks: List<BlockInfo<*, *>> = ObjectMapperFactory.getObjectMapper()
            .readValue(json, object : TypeReference<List<BlockInfo<*, *>>>() {})

        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        try {
            val activity = controller.get()
            val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
            activity.setContentView(list, FrameLayout.LayoutParams(1080, 1920))
            list.adapter = BlocksListRecyclerAdapter(blocks, NullNode.instance)
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)

            val holder = list.findViewHolderForAdapterPosition(0) as SelectBlockCreator.SelectBlockViewHolder
            // Before any pick, the block shows the placeholder rather than an item title.
            assertEquals("Pick a room", holder.selectBlockText.text.toString())
            holder.blockView.performClick()
            // The sheet is shown through the main looper, so it is idled before ShadowDialog reads
            // the latest dialog.
            shadowOf(Looper.getMainLooper()).idle()

            val sheet = ShadowDialog.getLatestDialog()
            assertEquals("Rooms", sheet.findViewById<TextView>(R.id.selectableBlockListTitle).text.toString())
            val items = sheet.findViewById<RecyclerView>(R.id.selectableBlockListRecyclerView)
            // The sheet's RecyclerView is never drawn here, so it is measured and laid out by
            // hand; without that, findViewHolderForAdapterPosition returns null and the !! throws.
            items.measure(1080, 1920); items.layout(0, 0, 1080, 1920)
            items.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            // The item's id becomes the input value, while its title only becomes the label.
            assertEquals("r2", holder.blockCreator!!.blockInputValue)
            assertEquals("Hall B", holder.selectBlockText.text.toString())
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
