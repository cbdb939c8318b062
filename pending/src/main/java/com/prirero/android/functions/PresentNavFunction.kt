package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.prirero.android.bottombar.BottomNavigationViewModel
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.gocab17.R
import o.ErrorReporter
import o.NavGraphHelper

/**
 * Presents a nav doc either in a bottom tab or stacked above the default tab; any failure is
 * reported rather than thrown.
 */
class PresentNavFunction : OpenNavFunction() {
    override fun addTopFragment(fragment: Fragment, directions: NavDirections) {
        try {
            val navController = fragment.findNavController()
            val args = directions.arguments
            var destinationId = directions.actionId
            // "_tab_id" may arrive as a number or a string, so it goes through toString first; a
            // missing id becomes -1, and text that is not an integer throws and is reported.
            val tabId = (parameters["_tab_id"] ?: -1).toString().toInt()
            val isTabDestination = BottomNavigationViewModel.tabIds.containsKey(tabId)
            val options = if (!isTabDestination) {
                NavOptions.Builder()
                    .setPopUpTo(BottomNavigationViewModel.tabIds.getValue(0), false)
                    .setEnterAnim(R.anim.slide_in_right)
                    .setExitAnim(R.anim.slide_out_left)
                    .setPopEnterAnim(R.anim.slide_in_left)
                    .setPopExitAnim(R.anim.slide_out_right)
                    .build()
            } else {
                val graph = navController.graph
                val dest = BottomNavigationViewModel.tabIds[tabId]

                val existingIdInGraph = dest ?: -1
                // A tab is opened by its own destination id instead of the action id from the
                // directions.
                destinationId = existingIdInGraph

                // Rebuild the tab's destination from the nav doc being presented
                (args.getSerializable("nav_doc") as NavDoc?)?.let {
                    // The tab's old node is removed first so setup can register the new nav type
                    // under the same destination id.
                    val node = graph.findNode(existingIdInGraph)
                    node?.let { graph.remove(it) }
                    NavGraphHelper.setup(
                            navController.navigatorProvider,
                            graph,
                            it.navType,
                            existingIdInGraph
                    )

                    // Keeps the tab's recorded nav type in step with the rebuilt graph.
                    BottomNavigationViewModel.navDirections[existingIdInGraph] = it.navType
                }

                BottomNavigationViewModel.currentTabId = existingIdInGraph

                val navActionDefPendingTitle = NavOptions.Builder()
                    .setPopUpTo(R.id.fragment_home, false)
                    .setEnterAnim(R.anim.fade_in)
                    .setExitAnim(R.anim.fade_out)
                    .setPopEnterAnim(R.anim.fade_in)
                    .setPopExitAnim(R.anim.fade_out)

                navActionDefPendingTitle.build()
            }.also {
                // The back button is shown only when the doc is not opened as a tab.
                args.putBoolean("show_nav_back", isTabDestination.not())
            }

            navController.navigate(destinationId, args, options, null)
        } catch (e: Exception) {
            ErrorReporter.instance().report(e)
        }
    }
}
