/*
 * Takes the source's nullable item lists and attaches badges and positions to them before they go
 * downstream. It does this by collecting the source through a BottomNavItemsCollector that is tied
 * to the view model.
 */
package com.prirero.android.bottombar

import com.prirero.android.bottombar.data.BottomNavItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AttachedItemsFlow(
    private val flow: Flow<List<BottomNavItem>?>,
    private val model: BottomNavigationViewModel
) : Flow<List<BottomNavItem>> {
    override suspend fun collect(collector: FlowCollector<List<BottomNavItem>>) {
        flow.collect(BottomNavItemsCollector(collector, model))
    }
}
