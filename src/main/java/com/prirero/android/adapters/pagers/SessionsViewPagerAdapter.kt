/*
 * Hosts one session-list fragment per session page in a ViewPager and carries the current search
 * text and filters to them. New fragments are built in getItem from the stored page rows, search
 * and filter. Fragments that already exist are sent search and filter changes by local broadcast
 * instead. updateList and addList change sessionPages and bump mGeneration before calling
 * notifyDataSetChanged. Together with getItemPosition and getItemId, this makes the pager drop
 * cached fragments and build fresh ones after each content change.
 */
package com.prirero.android.adapters.pagers

import android.content.Context
import android.content.Intent
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.prirero.android.fragments.SessionsListFragment
import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.SessionsNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo

import java.util.ArrayList

import app.AppContextStore
import common.Logger
import androidx.fragment.app.FragmentPagerAdapter
import androidx.core.util.Consumer
import o.ErrorReporter as ExceptionReporter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import common.OptionalValue
import o.ValuePredicate

open class SessionsViewPagerAdapter(fm: FragmentManager,
                               protected val mContext: Context?, protected val mNavDoc: SessionsNavDoc?) : FragmentPagerAdapter(fm) {
    /**
     * Pages in tab order; each position and title in the adapter comes from this list.
     */
    val sessionPages: MutableList<SessionsNavFragment.SessionPage?> = ArrayList()
    protected var mSearch: String? = null
    protected var mFiltersDocument: FiltersDocument? = null
    /**
     * Counts content changes and forms the upper half of every item id, so fragments from an older
     * generation are never matched again.
     */
    private var mGeneration = 0L
    override fun getItem(position: Int): SessionsListFragment {
        // An empty list is rejected outright, while a position past the end fails in the list
        // lookup below.
        if (sessionPages.size == 0) throw IndexOutOfBoundsException("No session page at $position")
        val rows: List<BaseRowInfo> = sessionPages[position]!!.rows
        // The stored search and filter are passed in because a fragment created after a broadcast
        // would not have received it.
        return SessionsListFragment.newInstance(mNavDoc, rows, mSearch, mFiltersDocument)
    }

    override fun getCount(): Int {
        return sessionPages.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return sessionPages[position]!!.title
    }

    override fun finishUpdate(container: ViewGroup) {
        // Exceptions from the base finishUpdate are reported rather than thrown, so a failed
        // fragment transaction does not crash the pager.
        try {
            super.finishUpdate(container)
        } catch (nullPointerException: Exception) {
            ExceptionReporter.report(nullPointerException)
        }
    }

    fun search(search: String?) {
        // Stored first so getItem can give it to fragments created later, then broadcast to the
        // fragments that already exist.
        mSearch = search
        val intent = Intent(SessionsListFragment.SEARCH_RECEIVER)
        intent.putExtra("search", search)
        LocalBroadcastManager.getInstance(AppContextStore.getInstance().context).sendBroadcast(intent)
    }

    fun filter(filtersDocument: FiltersDocument?) {
        // Same pattern as search: kept for fragments created later and broadcast to the ones alive
        // now.
        mFiltersDocument = filtersDocument
        val intent = Intent(SessionsListFragment.FILTER_RECEIVER)
        intent.putExtra("filter", filtersDocument)
        LocalBroadcastManager.getInstance(AppContextStore.getInstance().context).sendBroadcast(intent)
    }

    /**
     * Replaces all pages at once. If the input is null, the throw happens after clear and is only
     * logged, so the pager is left with no pages.
     */
    fun updateList(sessionPages: List<SessionsNavFragment.SessionPage?>?) {
        try {
            this.sessionPages.clear()
            this.sessionPages.addAll(sessionPages!!)
            mGeneration++
            notifyDataSetChanged()
        } catch (ex: Exception) {
            Logger.log(TAG, "Fragment not in Fragment manager anymore", ex)
        }
    }

    /**
     * Appends pages, merging a page into an equal page already present. The merged rows are added
     * to that existing page object, so anything else holding that page sees them too.
     */
    fun addList(sessionPages: List<SessionsNavFragment.SessionPage?>?) {
        try {
            for (page in sessionPages!!) {
                // Merge the rows into an equal page already present, otherwise append the page
                val isSamePage = ValuePredicate<SessionsNavFragment.SessionPage?> { sessionPage -> page!! == sessionPage }
                // Scans the whole current list for each incoming page. Pages added earlier in the
                // same call also count, so two equal incoming pages end up as one.
                val match = this.sessionPages.filter { isSamePage.test(it) }.iterator()
                val sessionPageOptional = if (match.hasNext()) OptionalValue.of(match.next()) else OptionalValue.empty()
                val mergeRows = Consumer<SessionsNavFragment.SessionPage> { sessionPage -> sessionPage.rows.addAll(page!!.rows) }
                val addPage = Runnable { this.sessionPages.add(page) }
                val existingPage = sessionPageOptional.value
                if (existingPage != null) {
                    mergeRows.accept(existingPage)
                    continue
                }
                addPage.run()
            }
            // One generation bump for the whole batch, so all item ids change together.
            mGeneration++
            notifyDataSetChanged()
        } catch (ex: Exception) {
            Logger.log(TAG, "Fragment not in Fragment manager anymore", ex)
        }
    }

    fun clear() {
        sessionPages.clear()
        notifyDataSetChanged()
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE: pages are always recreated
        return -2
    }

    override fun getItemId(position: Int): Long {
        // Ids change with each content update so cached fragments are not reused for new rows
        return (mGeneration shl 32) + position
    }

    companion object {
        protected const val TAG = "SessionsViewPagerAdapter"
    }
}
