/*
 * Loads the bottom bar's items from a SourceLoader into LiveData, numbers them, hooks up their
 * badges, and reloads them when a matching local broadcast arrives. loadItems must run first,
 * because it stores the loader and the list that select, the update receiver and the badge cleanup
 * all read. Each list passes through AttachedItemsFlow, which fires reloadSignal and calls
 * attachItems before the LiveData gets it. Items report badge changes through reloadBadge, which
 * posts BadgeEvents. Taps go through select to applyTabParams, which tags each action with the tab
 * position and executes it.
 */
package com.prirero.android.bottombar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import com.prirero.android.NavDirectionsType
import com.prirero.android.appreload.AppReloadFilter
import com.prirero.android.models.DataSource
import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.functions.PrireRoFunction
import com.prirero.android.models.ds.SourceLoader
import com.prirero.gocab17.R

import common.ActionExecutor
import androidx.lifecycle.ViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import common.Param
import o.AppLog
import o.Injection
import o.SingleLiveEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class BottomNavigationViewModel(
    private val localBroadcaster: LocalBroadcastManager = Injection.localBroadcasterAccessor()
) : ViewModel(), BottomNavItem.OnBottomNavigationItemReload {

    /**
     * Fired once per emitted list, before it is attached.
     */
    internal val reloadSignal = SingleLiveEvent<Void>()
    private val badgeEvents = SingleLiveEvent<BadgeEvent>()

    private lateinit var sourceLoader: SourceLoader

    private lateinit var bottomNavItems: LiveData<List<BottomNavItem>>

    private var pendingPosition: Int = 0

    /**
     * Registered in loadItems with the source's reload triggers and unregistered in onCleared.
     */
    private val updateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            AppLog.debug("update received")
            // Drops the old items' badge reload hooks before the reload replaces the list. An enum source's
            // one-shot flow does not emit again, so its items keep their hooks.
            if (sourceLoader.dataSource.sourceType != DataSource.Type.Enum) unregisterBadgeReloads()
            sourceLoader.reload(false)
        }
    }

    private fun unregisterBadgeReloads() {
        // A bar without a nav doc never loaded items.
        if (!::bottomNavItems.isInitialized) return
        (bottomNavItems.value ?: emptyList()).forEach {
            it.unregisterItemReload()
        }
    }

    /**
     * The bar's items from its nav doc's source (an enum source lists them under "source"), each with its badge
     * and position; an update broadcast of the source's reload triggers loads them again.
     */
    fun loadItems(loader: SourceLoader): LiveData<List<BottomNavItem>> {
        // Stored before the receiver is registered, because onReceive reads it and reading a
        // lateinit before assignment throws.
        sourceLoader = loader
        // An enum source keeps its items in the source value itself and converts them once, while
        // other sources load through the loader's own flow.
        val items: Flow<List<BottomNavItem>?> = if (loader.dataSource.sourceType == DataSource.Type.Enum) {
            flow { ConvertSourceLoad(loader, BottomNavItemListType()).run(this) }
        } else {
            loader.load()
        }
        // asLiveData starts collecting once the LiveData has an active observer, and catch logs a
        // failure and ends the flow without emitting.
        bottomNavItems = AttachedItemsFlow(items, this).catch { FetchSourceErrorHandler().handle(it) }.asLiveData()
        localBroadcaster.registerReceiver(updateReceiver, AppReloadFilter(loader.dataSource.reloadTriggers))
        return bottomNavItems
    }

    /** A tap on the item at [position] runs its actions. */
    fun select(position: Int) {
        // An index with no item, or no list yet, does nothing.
        bottomNavItems.value?.getOrNull(position)?.let { applyTabParams(it) }
    }

    /**
     * Mutates and returns the same list: initBadge receives this view model as the reload
     * callback, and each item takes its index, so the third item gets position 2.
     */
    internal fun attachItems(items: List<BottomNavItem>): List<BottomNavItem> {
        items.forEachIndexed { index, tab ->
            tab.initBadge(this)
            tab.position = index
        }
        return items
    }

    override fun onCleared() {
        super.onCleared()

        localBroadcaster.unregisterReceiver(updateReceiver)
        unregisterBadgeReloads()
    }

    /**
     * Example: a value of 3 shows 3, while 0 removes the badge unless displayEmptyBadge is set, in
     * which case it shows 0; negative values act like 0.
     */
    override fun reloadBadge(position: Int, value: Int, displayEmptyBadge: Boolean) {
        if (value > 0 || displayEmptyBadge) {
            badgeEvents.post(BadgeEvent(BadgeEvent.Event.Show, position, value))
        } else {
            badgeEvents.post(BadgeEvent(BadgeEvent.Event.Remove, position))
        }
    }

    companion object {
        var currentTabId: Int = R.id.fragment_home

        val navDirections = HashMap<Int, NavDirectionsType>()

        /**
         * Maps bar positions 0 to 4 to fragment ids, and any other position has no entry.
         */
        val tabIds = mapOf(
            0 to R.id.fragment_home,
            1 to R.id.fragment_bottom_1,
            2 to R.id.fragment_bottom_2,
            3 to R.id.fragment_bottom_3,
            4 to R.id.fragment_bottom_4
        )

        /**
         * Each action gets a _tab_id param holding the position as text, so position 2 gives "2",
         * and then runs as a HashMap copy.
         */
        internal fun applyTabParams(selectedItem: BottomNavItem) {
            selectedItem.actions.forEach { action ->
                PrireRoFunction.addParam(action, Param("_tab_id", selectedItem.position.toString()))
                ActionExecutor.execute(HashMap(action))
            }
        }
    }

    /**
     * Remove events carry value 0 through the two-argument constructor, and equality and hashing
     * use event, position and value.
     */
    class BadgeEvent(val event: Event, val position: Int, val value: Int) {

        constructor(event: Event, position: Int) : this(event, position, 0)

        enum class Event {
            Show,
            Remove
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BadgeEvent) return false

            if (event != other.event) return false
            if (position != other.position) return false
            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            var result = event.hashCode()
            result = 31 * result + position
            result = 31 * result + value
            return result
        }

        override fun toString(): String {
            return "BadgeEvent(event=$event, position=$position, value=$value)"
        }
    }
}
