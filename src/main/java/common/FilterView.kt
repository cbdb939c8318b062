package common

import android.view.View
import com.prirero.android.databinding.FragmentFilterBinding
import com.prirero.android.helpers.ContrastModeHelper
import o.Injection

/**
 * The filter screen's views and the contrast mode they are drawn in.
 */
class FilterView(root: View) {

    @JvmField
    val binding: FragmentFilterBinding = FragmentFilterBinding.bind(root)

    @JvmField
    val contrastMode: ContrastModeHelper = Injection.contrastModeHelper

    /**
     * Keeps each filter folded or unfolded as the user left it, so the screen opens the same way
     * next time.
     */
    fun onSave() {
        val list = binding.filtersList
        val adapter = list.expandableListAdapter as? FiltersAdapter ?: return
        for (i in 0 until adapter.groupCount) {
            adapter.getGroup(i).isCollapsed = !list.isGroupExpanded(i)
        }
    }
}
