/*
 * For each list the source emits, fires the view model's reloadSignal, then attaches badges and
 * positions and passes the list downstream.
 */
package com.prirero.android.bottombar

import com.prirero.android.bottombar.data.BottomNavItem

import kotlinx.coroutines.flow.FlowCollector

internal class BottomNavItemsCollector(
    private val collector: FlowCollector<List<BottomNavItem>>,
    private val model: BottomNavigationViewModel
) : FlowCollector<List<BottomNavItem>?> {
    override suspend fun emit(value: List<BottomNavItem>?) {
        model.reloadSignal.call()

        // A null list throws here, and the view model's catch logs it.
        collector.emit(model.attachItems(value!!))
    }
}
