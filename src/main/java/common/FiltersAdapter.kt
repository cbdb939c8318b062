/*
 * Backs an expandable list where each filter is a group row showing its title and each of its
 * choice names is a checkable child row. Row views come from two stock Android layouts and are
 * reused when the list passes one back. Checks are read from selectedChoices each time a child row
 * is bound, so callers change the selection by editing that map and rebinding the rows.
 */
package common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseExpandableListAdapter
import android.widget.CheckedTextView
import android.widget.TextView
import com.prirero.android.models.Filter
import com.prirero.android.patched.ArrayMap
import java.util.HashSet

/**
 * The filter screen's list: one group per filter, one checkable child per choice. selectedChoices
 * maps a group position to the positions of its picked children.
 */
class FiltersAdapter(
        context: Context?,
        private val filters: List<Filter>,
        selectedChoices: ArrayMap<Int, HashSet<Int>>?
) : BaseExpandableListAdapter() {

    private val inflater = LayoutInflater.from(context)

    var choiceMode = AbsListView.CHOICE_MODE_MULTIPLE

    /**
     * A null map from the constructor becomes a new empty one, so every check starts cleared and
     * callers always get a map they can edit.
     */
    val selectedChoices: ArrayMap<Int, HashSet<Int>> = selectedChoices ?: ArrayMap()

    override fun getGroupCount() = filters.size

    override fun getChildrenCount(groupPosition: Int) = filters[groupPosition].choicesName.size

    override fun getGroup(groupPosition: Int): Filter = filters[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): String =
            filters[groupPosition].choicesName[childPosition]

    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

    /**
     * The id is the child position alone, so ids repeat across groups: the first choice of every
     * filter has id 0.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()

    override fun hasStableIds() = true

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        // The cast holds because simple_expandable_list_item_1 has a TextView as its root.
        val view = convertView
                ?: inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false)
        (view as TextView).text = getGroup(groupPosition).title
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView
                ?: inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false)
        (view as CheckedTextView).text = getChild(groupPosition, childPosition)
        // A missing group gives null, and null == true is false, so its rows stay unchecked. With
        // {1: {0, 2}}, only children 0 and 2 of group 1 are checked. The state is set on every
        // bind, so a reused row does not keep the previous row's check.
        view.isChecked = selectedChoices[groupPosition]?.contains(childPosition) == true
        return view
    }

    companion object {
        const val TAG = "FiltersAdapter"
    }
}
