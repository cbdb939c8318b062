/*
 * Drives BookmarkListAdapter inside a RecyclerView laid out by hand, with a SwipeActionCallback
 * over the adapter, and records the listener's callbacks in two collections. The first step drags
 * the top row to the bottom while dragging is on and checks the positions reported once it is
 * switched off; the second swipes a row and checks that it is reported and gone from the adapter.
 * The layout lambda runs before each findViewHolderForAdapterPosition call, because view holders
 * exist only after a measure and layout pass.
 */
package com.pspdfkit.framework

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirero.gocab17.R
import com.pspdfkit.bookmarks.Bookmark
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The bookmark list sorts its bookmarks, and its swipe callback reorders them while
 * dragging is on (the new order reported once it ends) and removes a swiped one that the listener
 * lets go.
 */
@RunWith(RobolectricTestRunner::class)
class BookmarkListTest {
    /**
     * Page index mapped to the last position onItemPositioned reported for it.
     */
    private val positioned = mutableMapOf<Int?, Int>()
    /**
     * Page indexes in the order the listener was asked to remove them.
     */
    private val removed = mutableListOf<Int?>()

    private val listener = object : BookmarkListAdapter.Callback2 {
        override fun onItemClicked(bookmark: Bookmark, position: Int) {}

        override fun onItemRemoveRequested(bookmark: Bookmark, position: Int): Boolean {
            removed += bookmark.pageIndex
            // Returning true lets the removal go ahead; the item count assert at the end depends
            // on it.
            return true
        }

        override fun onItemPositioned(bookmark: Bookmark, position: Int) {
            positioned[bookmark.pageIndex] = position
        }
    }

    @Test
    fun draggedBookmarksAreReorderedAndSwipedOnesRemoved() {
        val context = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = BookmarkListAdapter(context, listener)
        adapter.setStyle(0xFF000000.toInt(), 0xFF2196F3.toInt(), 0xFFFFFFFF.toInt(), 0xFF888888.toInt(), R.drawable.pspdf__ic_bookmark_selected)
        // Given as 7, 2, 4; the adapter sorts them to 2, 4, 7 in rows 0, 1 and 2.
        adapter.setItems(mutableListOf(Bookmark(7), Bookmark(2), Bookmark(4)), null)
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        context.setContentView(list)
        // Drains the main looper, then measures and lays out at exactly 1080 by 1920 so rows get
        // bound view holders.
        val layout = {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
        }
        val swipe = SwipeActionCallback(adapter)

        adapter.setDragEnabled(true)
        layout()
        // Moving row 0 to row 2 turns 2, 4, 7 into 4, 7, 2.
        swipe.onMove(list, list.findViewHolderForAdapterPosition(0)!!, list.findViewHolderForAdapterPosition(2)!!)
        adapter.setDragEnabled(false)
        // That new order as page to position: 4 at 0, 7 at 1 and 2 at 2.
        assertEquals(mapOf(4 to 0, 7 to 1, 2 to 2), positioned)

        // Laid out again so the holders match the reordered rows.
        layout()
        // Row 1 now holds page 7, so 7 is the one reported; the second argument is the swipe
        // direction.
        swipe.onSwiped(list.findViewHolderForAdapterPosition(1)!!, 4)
        assertEquals(listOf<Int?>(7), removed)
        // Three bookmarks minus the swiped one leaves two.
        assertEquals(2, adapter.itemCount)
    }
}
