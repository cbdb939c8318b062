/*
 * Shows a horizontal row of themed text labels, one for each FilterType, and lets the user select
 * one filter at a time. setUp builds the labels, hides the TESTING label and marks the current
 * selection. Each label's tag holds its FilterType. The shared click listener reads that tag,
 * stores it in selectedFilter, refreshes the selected state of every label and then notifies the
 * registered FilterListener. Selection shows only through each view's selected state, which drives
 * both the ColorStateList text colour and the StateListDrawable background.
 */
package com.prirero.android.eventlist.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.EventTheme
import com.prirero.gocab17.R
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import common.ServiceLocator

/**
 * Applied in dip units, so the label scales with screen density but not with the user's font-size
 * setting.
 */
private const val FILTER_TEXT_SIZE_DP = 14

class EventListFilterLayout : LinearLayout {

    enum class FilterType {
        ALL,
        TESTING,
        ONGOING,
        FUTURE,
        PAST
    }

    /**
     * Starts as ALL, so the ALL label is the one marked selected when setUp runs; after that it
     * changes only when a different label is clicked.
     */
    private var selectedFilter: FilterType = FilterType.ALL

    /**
     * Holds the labels in the order they were added; it must be filled by addFilterViews before
     * updateSelection runs.
     */
    private lateinit var filterViews: ArrayList<TextView>
    private var listener: FilterListener? = null
    private var clickListener = FilterClickListener()

    /**
     * Every constructor calls setUp, so the labels exist whether the view is created in code or
     * inflated from XML.
     */
    constructor(context: Context) : super(context) { setUp() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { setUp() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { setUp() }

    /**
     * Passing null removes the callback; clicks still change the selection but notify nobody.
     */
    fun setListener(listener: FilterListener?) {
        this.listener = listener
    }

    private fun setUp() {
        clickListener = FilterClickListener()
        // Must come before updateSelection, which iterates the lateinit filterViews.
        addFilterViews(ThemeHelper.getInstance().getTheme())
        // The TESTING label is found by its enum tag and set to GONE, so it takes no space but
        // stays in filterViews.
        val testingView = findViewWithTag<View>(FilterType.TESTING)
        testingView?.visibility = View.GONE
        updateSelection()
        gravity = Gravity.CENTER_VERTICAL
        // 16 dp converted to pixels with the system density, e.g. density 2.0 gives 32 px; only
        // left padding is set.
        val horizontalPadding = (16 * Resources.getSystem().displayMetrics.density).toInt()
        setPadding(horizontalPadding, 0, 0, 0)
        selectedFilter = FilterType.ALL
    }

    /**
     * The call order sets the left-to-right order of the labels.
     */
    private fun addFilterViews(theme: EventTheme) {
        filterViews = ArrayList()
        addFilterView(FilterType.ALL, "eventslist.filters.all", theme)
        addFilterView(FilterType.TESTING, "eventslist.filters.testing", theme)
        addFilterView(FilterType.ONGOING, "eventslist.filters.ongoing", theme)
        addFilterView(FilterType.FUTURE, "eventslist.filters.future", theme)
        addFilterView(FilterType.PAST, "eventslist.filters.past", theme)
    }

    private fun addFilterView(filterType: FilterType, key: String, theme: EventTheme) {
        val filterLabel = TextView(context)
        filterLabel.isAllCaps = false
        // The translated text also serves as the content description for accessibility.
        val text: CharSequence = ServiceLocator.localizer().translate(key)
        filterLabel.text = text
        filterLabel.contentDescription = text

        // The tag ties the view to its FilterType; both the click listener and updateSelection
        // depend on it.
        filterLabel.tag = filterType
        filterLabel.setOnClickListener(clickListener)

        // The selected state set comes first because a ColorStateList uses the first matching set,
        // and the empty set matches any state. Selected text takes the theme's button title
        // colour, with white passed as the parse fallback. Unselected text is grey.
        val textColor = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_selected), // selected
                intArrayOf() // normal
            ),
            intArrayOf(
                ThemeHelper.getInstance().parseColor(
                    theme.activationScreens.path("button").path("title").path("font_color").asText(),
                    Color.WHITE
                ),
                ContextCompat.getColor(context, R.color.gm_grey_A700)
            )
        )
        filterLabel.setTextColor(textColor)

        // When selected, the pill drawable is tinted with the theme's button background colour
        // (SRC_ATOP keeps its shape and replaces its colour). Otherwise the theme's
        // selectableItemBackground is used. The wildcard state is added last as the catch-all,
        // because the first match wins.
        val drawable = StateListDrawable()
        val attributes = intArrayOf(android.R.attr.selectableItemBackground)
        val attributeArray = context.obtainStyledAttributes(attributes)
        val backgroundDefaultDrawable = attributeArray.getDrawable(0)
        // The TypedArray is recycled once its single drawable has been read.
        attributeArray.recycle()
        val backgroundColor = ThemeHelper.getInstance().parseColor(
            theme.activationScreens.path("button").path("background_color").asText(),
            ContextCompat.getColor(context, R.color.eventlist_filter_background_default)
        )
        val localBackgroundPressDrawable = context.resources.getDrawable(R.drawable.eventlist_filter_pill_pressed)
        localBackgroundPressDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP)
        drawable.addState(intArrayOf(android.R.attr.state_selected), localBackgroundPressDrawable)
        drawable.addState(StateSet.WILD_CARD, backgroundDefaultDrawable)
        // Fades the old background over 200 ms when a label leaves a state.
        drawable.setExitFadeDuration(200)
        filterLabel.background = drawable

        filterLabel.elevation = 0f

        ViewCompat.setElevation(filterLabel, 0f)
        filterLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FILTER_TEXT_SIZE_DP.toFloat())

        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        // 10 dp of space to the right of each label separates it from the next one.
        layoutParams.rightMargin = (10 * Resources.getSystem().displayMetrics.density).toInt()
        filterLabel.layoutParams = layoutParams
        addView(filterLabel)
        filterViews.add(filterLabel)
    }

    /**
     * Compares each tag with selectedFilter, so exactly the matching label is selected and all
     * others are cleared.
     */
    private fun updateSelection() {
        for (tv in filterViews) {
            tv.isSelected = tv.tag == selectedFilter
        }
    }

    /**
     * Called only when the user picks a filter different from the current one.
     */
    interface FilterListener {
        fun onFilterSelected(filter: FilterType)
    }

    /**
     * Declared inner so it can read and write the layout's selectedFilter and listener.
     */
    inner class FilterClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            val clickedFilterType = v.tag as FilterType
            // A click on the label that is already selected does nothing and sends no
            // notification.
            if (selectedFilter == clickedFilterType) return
            selectedFilter = clickedFilterType
            updateSelection()
            listener?.onFilterSelected(selectedFilter)
        }
    }
}
