/*
 * Base for navigation fragments that smoothly scroll their list back to the top when a local
 * broadcast reports a tap on the already active bottom-navigation item. The receiver is registered
 * in onResume and unregistered in onPause, so only a resumed fragment reacts. Subclasses supply
 * the RecyclerView; when it or its layout manager is null, nothing happens.
 */
package com.prirero.android.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.models.navdoc.NavDoc
import app.NavView
import common.logError

abstract class ScrollableNavFragment<ND : NavDoc, V : NavView<*, *>> : NavFragment<ND, V>() {

    protected abstract val recyclerView: RecyclerView?

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            scrollToTopReceiver,
            IntentFilter("BottomNavigationNavFragment#TappedOnAlreadyActiveItem")
        )
    }

    override fun onPause() {
        // Unregisters before super.onPause, mirroring the registration after super.onResume.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(scrollToTopReceiver)
        super.onPause()
    }

    val scrollToTopReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any failure is logged and swallowed, so a scroll error cannot escape broadcast
            // delivery.
            try {
                scrollToTop()
            } catch (e: Exception) {
                e.logError("Couldn't scroll to top triggered from broadcast")
            }
        }
    }

    private fun scrollToTop() {
        val smoothScroller = ScrollToTopScroller(requireContext())
        // Position 0 is the first adapter item, the top of the list.
        smoothScroller.targetPosition = 0
        recyclerView?.layoutManager?.startSmoothScroll(smoothScroller)
    }

    /**
     * Without this override the default preference could stop once the first item is merely
     * visible, rather than aligned with the top edge.
     */
    private class ScrollToTopScroller(context: Context) : LinearSmoothScroller(context) {
        // snaps the target item to the start
        override fun getVerticalSnapPreference() = SNAP_TO_START
    }
}
