/*
 * Shows an editable list of agenda filters and hands the edited selection back to the screen that
 * opened it. Categories arrive as a Serializable list in the arguments and are copied into
 * filterCategories. List-mode categories are rendered as switches and tag-mode categories as
 * TagView chips in a FlexboxLayout. Each toggle writes straight into the option's isSelected, and
 * Clear all and Apply publish that same list to the previous back stack entry. Apply, clear and
 * close are each reported to the analytics tracker when a list id argument is present. Tag holders
 * attach global layout listeners that must be detached in onDestroy.
 */
package com.prirero.android.fragments.agenda

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.navigation.fragment.NavHostFragment

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.flexbox.FlexboxLayout
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.gocab17.R

import o.AnalyticsTracker as AgendaFilterFragmentAnalyticsImpl
import common.AgendaFiltersTrackingData
import common.ColorTools
import common.ErrorLogger
import common.ResourceColors
import common.ServiceLocator
import common.TagView
import androidx.appcompat.widget.SwitchCompat
import common.ValuePair
import common.ViewAnimations
import common.translate

open class AgendaFiltersFragment : CoreFragment() {

    private lateinit var clearAll: TextView
    private lateinit var applyFiltersButton: Button
    private lateinit var layout: LinearLayout

    /**
     * Mirrors the last result computed by showOrHideClearAll; it is written nowhere else.
     */
    private var isAnyFilterSelected = false
    /**
     * Working copies of the argument categories; every switch and tag mutates options in this
     * list, and the list itself is what gets published back.
     */
    private var filterCategories: ArrayList<FilterCategory> = ArrayList()
    /**
     * Refers to the most recently built holder of either kind; it is reassigned for each category,
     * so earlier list-mode holders are not retained here.
     */
    private var filterCategoryHolder: BaseFilterCategoryViewHolder<*>? = null
    /**
     * Only tag-mode holders are kept, because only they register listeners that need removal.
     */
    private val filterCategoryHolders = ArrayList<BaseFilterCategoryViewHolder<*>>()

    private val contrastModeHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper()

    /**
     * The inflated item view must contain views with the ids title, options and headerLayout; they
     * are looked up once, at construction.
     */
    abstract class BaseFilterCategoryViewHolder<VG : ViewGroup>(internal var itemView: View) {
        var title: TextView = itemView.findViewById(R.id.title)
        internal var optionsLayout: VG = itemView.findViewById(R.id.options)
        internal var headerLayout: RelativeLayout = itemView.findViewById(R.id.headerLayout)

        abstract fun addOptions(options: List<FilterCategory.FilterOption>)

        abstract fun removeListeners()
    }

    inner class ListFilterCategoryViewHolder(view: View) : BaseFilterCategoryViewHolder<LinearLayout>(view) {
        /**
         * The first state entry matches "not checked" and the second matches "checked", so the
         * thumb is white when off and the theme primary color when on.
         */
        private var switchThumbColors = ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked)),
            intArrayOf(Color.WHITE, Themer.primaryColor())
        )
        /**
         * The checked track is the primary color passed through ColorTools.setAlpha with 138, a
         * fainter version of the thumb color.
         */
        private var switchTrackColors = ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked)),
            intArrayOf(
                -6579301,
                ColorTools.setAlpha(Themer.primaryColor(), 138)
            )
        )

        override fun addOptions(options: List<FilterCategory.FilterOption>) {
            val inflater = LayoutInflater.from(context)
            for (option in options) {
                // Inflated against the fragment's list layout for layout params but not attached
                // (false); it is added to optionsLayout below. The item layout's root must be a
                // SwitchCompat, or the cast throws.
                val switchView = inflater.inflate(
                    R.layout.item_filters_list_mode,
                    this@AgendaFiltersFragment.layout,
                    false
                ) as SwitchCompat
                switchView.thumbTintList = switchThumbColors
                switchView.trackTintList = switchTrackColors
                switchView.text = option.label

                // Only non-default contrast appearances override the text color; Foreground1 is
                // requested with -1 as its fallback argument.
                if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                    switchView.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1, -1))
                }
                switchView.contentDescription = option.label
                switchView.isChecked = option.isSelected
                // Writing the new state into the option keeps the model in step with the switch,
                // so Apply and the Clear all visibility read the current value.
                switchView.setOnCheckedChangeListener { buttonView, isChecked ->
                    buttonView.setChecked(isChecked)
                    option.isSelected = isChecked
                    showOrHideClearAll()
                }

                optionsLayout.addView(switchView)
            }
        }

        /**
         * Switches register nothing on the view tree, so there is nothing to detach.
         */
        override fun removeListeners() {}
    }

    inner class TagsFilterCategoryViewHolder(view: View) : BaseFilterCategoryViewHolder<FlexboxLayout>(view) {
        /**
         * Maximum collapsed height in dp; with a display density of 2.0 it becomes 150 px in
         * heightThresholdInPixel.
         */
        private val VIEW_HEIGHT_THRESHOLD_DP = 75
        private var heightThresholdInPixel: Int = 0
        /**
         * Natural height of the container, captured just before it is collapsed; it is the target
         * of the expand animation.
         */
        private var heightExpandedInPixel: Int = 0
        private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
        private lateinit var showMoreLabel: TextView
        /**
         * Set once the user expands; it stops the layout listener from collapsing the container
         * again.
         */
        private var shouldExpand = false

        init {
            heightThresholdInPixel =
                (VIEW_HEIGHT_THRESHOLD_DP * Resources.getSystem().displayMetrics.density).toInt()
            // Views must be bound before initListeners, which attaches a click listener to
            // showMoreLabel.
            initViews(view)
            initListeners()
        }

        private fun initViews(view: View) {
            showMoreLabel = view.findViewById(R.id.showMoreTextView)

            showMoreLabel.text = ServiceLocator.translator().translate(I18N_FILTER_SHOW_ALL)
            showMoreLabel.setTextColor(Themer.primaryColor())
        }

        private fun initListeners() {
            // A global layout listener runs after every layout pass, so the container's real
            // height is known by the time it fires.
            onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { collapseTagViewEventually() }
            optionsLayout.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)

            // Expanding is one-way: shouldExpand blocks further collapses and the label is hidden
            // afterwards.
            showMoreLabel.setOnClickListener {
                shouldExpand = true
                ViewAnimations.expandTo(optionsLayout, heightExpandedInPixel)
                hideExpandLabel()
            }
        }

        private fun showExpandLabel() {
            showMoreLabel.visibility = View.VISIBLE
        }

        private fun hideExpandLabel() {
            showMoreLabel.visibility = View.GONE
        }

        override fun removeListeners() {
            // Nulling the field after removal makes a second call harmless, which matters because
            // a holder can be reached both through filterCategoryHolder and through
            // filterCategoryHolders.
            if (onGlobalLayoutListener != null) {
                optionsLayout.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
                onGlobalLayoutListener = null
            }
        }

        // Collapses the tags container once it grows past the threshold, unless the user expanded it.
        private fun collapseTagViewEventually() {
            // With a 150 px threshold and tags laid out to 400 px, this records 400, shows the
            // label and sets the height to 150. On the next layout pass the height is 150, which
            // is not above 150, so the recorded 400 is kept.
            if (optionsLayout.height > heightThresholdInPixel && !shouldExpand) {
                heightExpandedInPixel = optionsLayout.height
                showExpandLabel()
                updateTagViewContainerHeight(heightThresholdInPixel)
            }
        }

        private fun updateTagViewContainerHeight(heightThreshold: Int) {
            // New params replace the old ones entirely, so the 16/4/16/0 dp margins are restated
            // here; only the height changes between collapsed and normal.
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightThreshold)
            layoutParams.setMargins(
                (16 * Resources.getSystem().displayMetrics.density).toInt(),
                (4 * Resources.getSystem().displayMetrics.density).toInt(),
                (16 * Resources.getSystem().displayMetrics.density).toInt(),
                (0 * Resources.getSystem().displayMetrics.density).toInt()
            )
            optionsLayout.layoutParams = layoutParams
        }

        override fun addOptions(options: List<FilterCategory.FilterOption>) {
            // 6 dp of spacing, applied only to the right and bottom of each tag so wrapped rows
            // and neighbours are separated; context!! throws if the fragment is detached.
            val marginBetweenTags =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, context!!.resources.displayMetrics)
            val tagDefaultColor = ResourceColors.getColor(context, R.color.colorTag)
            // Unselected text uses the tag color resource in the default appearance, and otherwise
            // uses the contrast Foreground1 color, with the tag color as its fallback argument.
            val defaultColor =
                if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) {
                    tagDefaultColor
                } else {
                    contrastModeHelper.getColor(ContrastModeColor.Foreground1, tagDefaultColor)
                }

            for (option in options) {
                val layoutParams = FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT
                )
                val bottomMargin = marginBetweenTags.toInt()
                val rightMargin = marginBetweenTags.toInt()
                layoutParams.setMargins(0, 0, rightMargin, bottomMargin)
                val themeHelper = ThemeHelper.getInstance()
                val tag = TagView(context).apply {
                    this.layoutParams = layoutParams
                    setText(option.label)

                    setDefaultTextColor(defaultColor)
                    // Per-option colors are parsed with a fallback argument: the tag color for the
                    // selected text and the theme primary color for the background.
                    setSelectedTextColor(themeHelper.parseColor(option.fontColor, tagDefaultColor))
                    setColor(themeHelper.parseColor(option.backgroundColor, Themer.primaryColor()))
                    setTagSelected(option.isSelected, null)
                    // Toggles the model first and then redraws the tag from it, so the view always
                    // reflects option.isSelected.
                    setOnClickListener {
                        option.isSelected = !option.isSelected
                        setTagSelected(option.isSelected, null)
                        showOrHideClearAll()
                    }
                }
                optionsLayout.addView(tag)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the view is built so the base fragment provides a toolbar for setTitle.
        hasToolbar = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = inflateFragmentView(inflater, container, R.layout.fragment_navigation_filters) as ViewGroup
        // layout must be assigned before initFilters, which inflates into it and adds to it.
        this.layout = layout.findViewById(R.id.filtersList) as LinearLayout

        initViews(layout)
        initListeners()
        initFilters()
        // Runs after initViews has bound clearAll and initFilters has loaded the selections, so
        // the button starts in the right state.
        showOrHideClearAll()

        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(ServiceLocator.translator().translate(I18N_FILTER_TITLE))
        // Kept in onViewCreated because styleUIForContrastMode uses view!!, which is only set once
        // onCreateView has returned.
        styleUIForContrastMode()
    }

    private fun initViews(view: View) {
        clearAll = view.findViewById(R.id.agenda_filters_clear_all)
        clearAll.text = ServiceLocator.translator().translate(I18N_FILTER_CLEAR_ALL)

        applyFiltersButton = view.findViewById(R.id.agenda_filters_apply)
        applyFiltersButton.text = ServiceLocator.translator().translate(I18N_FILTER_APPLY)
        applyFiltersButton.backgroundTintList = ColorStateList.valueOf(Themer.primaryColor())
    }

    private fun initListeners() {
        // Clears the model and the views, publishes the empty selection to the previous entry at
        // once without leaving the screen, then reports the clear.
        clearAll.setOnClickListener {
            clearAll()
            updateAgendaFilters()
            hideClearAllButton()
            trackClearFilters()
        }

        // Publishes before popping, so the previous entry's saved state holds the selection by the
        // time it is shown again.
        applyFiltersButton.setOnClickListener {
            updateAgendaFilters()
            closeFragment()
            trackApplyFilters()
        }
    }

    /**
     * Reports only when the arguments contain a list id. The payload is a pretty-printed JSON
     * array of label/value pairs of the selected options; for example, two selected options give
     * an array of two pairs.
     */
    private fun trackApplyFilters() {
        if (arguments == null) {
            return
        }
        if (requireArguments().getSerializable(FILTERS_LIST_ID_ARG) != null) {
            val mapper = ObjectMapper()
            val writer = mapper.writer().withDefaultPrettyPrinter()
            try {
                // Only the selected options are tracked, as label/value pairs.
                val newValues = filterCategories.flatMap { it.options }
                    .filter { it.isSelected }
                    .map { option -> ValuePair(option.label, option.value) }
                val filtersJson = writer.writeValueAsString(newValues)

                var usage: AgendaFilterFragmentAnalyticsImpl = AgendaFilterFragmentAnalyticsImpl.getInstance()
                var analytics =
                    AgendaFiltersTrackingData(requireArguments().getString(FILTERS_LIST_ID_ARG, ""), true, filtersJson)
                // An event is sent only if the tracker accepts it and the active event's user has
                // not set doNotTrack; with no active event, tracking proceeds.
                if (AgendaFilterFragmentAnalyticsImpl.canTrack(analytics)) {
                    var doNotTrack = false
                    if (ServiceLocator.eventManager().activeEvent != null) {
                        doNotTrack = ServiceLocator.eventManager().activeEvent.user.doNotTrack
                    }
                    if (!doNotTrack) {
                        usage.track(analytics)
                    }
                }
            } catch (jsonProcessingException: JsonProcessingException) {
                // A serialization failure is logged and nothing is tracked for this apply.
                ErrorLogger.log(jsonProcessingException)
            }
        }
    }

    /**
     * onStop also runs when the app goes to the background and after Apply pops this screen, so a
     * close event follows every apply.
     */
    override fun onStop() {
        super.onStop()
        if (activity == null) {
            return
        }
        // A configuration change such as rotation stops and recreates the fragment; skipping it
        // keeps that from being reported as a close.
        if (requireActivity().isChangingConfigurations) {
            return
        }
        trackCloseFilters()
    }

    private fun trackCloseFilters() {
        if (arguments == null) {
            return
        }
        if (requireArguments().getSerializable(FILTERS_LIST_ID_ARG) != null) {
            var usage: AgendaFilterFragmentAnalyticsImpl = AgendaFilterFragmentAnalyticsImpl.getInstance()
            var analytics =
                AgendaFiltersTrackingData(requireArguments().getString(FILTERS_LIST_ID_ARG, ""), false, null)
            if (AgendaFilterFragmentAnalyticsImpl.canTrack(analytics)) {
                var doNotTrack = false
                if (ServiceLocator.eventManager().activeEvent != null) {
                    doNotTrack = ServiceLocator.eventManager().activeEvent.user.doNotTrack
                }
                if (!doNotTrack) {
                    usage.track(analytics)
                }
            }
        }
    }

    /**
     * Resets the model first and then the views. Checkable switches go through setChecked, which
     * fires their listener and clears the option again. Other children, such as tags, get
     * View.setSelected(false).
     */
    private fun clearAll() {
        if (filterCategories.isEmpty()) {
            return
        }
        filterCategories.forEach {
            it.options.let {
                // Categories with null or empty options are skipped; return@forEach moves on to
                // the next category.
                if (it.isNullOrEmpty()) return@forEach
                for (option in it) {
                    option.isSelected = false
                }

            }
        }
        for (i in 0 until layout.childCount) {
            // Dividers and other children without an options container give null here and are
            // skipped.
            val view = (layout.getChildAt(i).findViewById(R.id.options) as? ViewGroup) ?: continue
            for (j in 0 until view.childCount) {
                val childAt = view.getChildAt(j)
                if (childAt is Checkable) {
                    childAt.isChecked = false
                } else {
                    childAt.isSelected = false
                }
            }
        }
    }

    /**
     * Builds the list in this order: every list-mode category, one divider, then each tag-mode
     * category followed by its own divider.
     */
    private fun initFilters() {
        getFiltersData()

        layout.removeAllViews()

        addListModeFilters()
        addHorizontalLine()
        addTagsModeFilters()
    }

    private fun getFiltersData() {
        if (arguments == null) {
            return
        }
        if (requireArguments().getSerializable(FILTERS_CATEGORY_ARG) == null) {
            return
        }
        // Unchecked cast; the argument has to be an ArrayList of FilterCategory, and each entry
        // goes through copy() before it is stored.
        var categoryArgument: ArrayList<FilterCategory>? =
            requireArguments().getSerializable(FILTERS_CATEGORY_ARG) as ArrayList<FilterCategory>?

        categoryArgument?.forEach {
            filterCategories.add(it.copy())
        }
    }

    private fun addListModeFilters() {
        val inflater = LayoutInflater.from(context)
        for (category in filterCategories.filter { it.mode == FilterCategory.FilterCategoryMode.List }) {
            // The "!= true" check skips categories whose options are null as well as empty ones.
            if (category.options?.isNotEmpty() != true) {
                continue
            }

            filterCategoryHolder = ListFilterCategoryViewHolder(
                inflater.inflate(
                    R.layout.layout_filter_category_selectable_chip,
                    layout,
                    false
                )
            )
            // List-mode categories show only their switches; the header, and with it the title,
            // stays hidden.
            filterCategoryHolder!!.headerLayout.visibility = View.GONE
            filterCategoryHolder!!.addOptions(category.options)

            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                filterCategoryHolder!!.title.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1, -1))
            }

            layout.addView(filterCategoryHolder!!.itemView)
        }
    }

    private fun addTagsModeFilters() {
        val inflater = LayoutInflater.from(context)
        for (category in filterCategories.filter { it.mode == FilterCategory.FilterCategoryMode.Tags }) {
            if (category.options?.isNotEmpty() != true) {
                continue
            }

            filterCategoryHolder = TagsFilterCategoryViewHolder(
                inflater.inflate(
                    R.layout.layout_filter_category_tags_mode,
                    layout,
                    false
                )
            )
            // Tag-mode categories show a header carrying the category label and the show-more
            // label.
            filterCategoryHolder!!.headerLayout.visibility = View.VISIBLE
            filterCategoryHolder!!.title.text = category.label
            filterCategoryHolder!!.addOptions(category.options)

            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                filterCategoryHolder!!.title.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1, -1))
            }

            layout.addView(filterCategoryHolder!!.itemView)
            // Registered so onDestroy can detach this holder's global layout listener.
            filterCategoryHolders.add(filterCategoryHolder!!)
            addHorizontalLine()
        }
    }

    private fun addHorizontalLine() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_filters_div, layout, false)
        layout.addView(view)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The holders' global layout listeners are detached when the fragment is destroyed.
        removeListeners()
    }

    private fun removeListeners() {
        // The last holder may also be in filterCategoryHolders; its second removeListeners call
        // does nothing because the listener field is already null.
        filterCategoryHolder?.removeListeners()
        filterCategoryHolder = null
        filterCategoryHolders.forEach { it.removeListeners() }
        filterCategoryHolders.clear()
    }

    private fun styleUIForContrastMode() {
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) {
            return
        }

        // Colors only the scroll view with the agendaFiltersSV id, passing Themer.applyView an
        // empty NullNode and the Background3 contrast color.
        Themer.applyView(
            view!!.findViewById(R.id.agendaFiltersSV),
            NullNode.instance,
            ContrastModeColor.Background3
        )
    }

    private fun closeFragment() {
        NavHostFragment.findNavController(this).popBackStack()
    }

    private fun updateAgendaFilters() {
        // With no previous entry, nothing is published and the selection is dropped.
        val backStackEntry = NavHostFragment.findNavController(this).previousBackStackEntry ?: return
        // Stores the working list under FILTERS_CATEGORY_ARG in the previous entry's
        // SavedStateHandle, the same key used for the incoming argument.
        backStackEntry.savedStateHandle.set(FILTERS_CATEGORY_ARG, filterCategories)
    }

    private fun trackClearFilters() {
        if (arguments == null) {
            return
        }
        if (requireArguments().getSerializable(FILTERS_LIST_ID_ARG) != null) {
            var usage: AgendaFilterFragmentAnalyticsImpl = AgendaFilterFragmentAnalyticsImpl.getInstance()
            var analytics =
                AgendaFiltersTrackingData(requireArguments().getString(FILTERS_LIST_ID_ARG, ""))
            if (AgendaFilterFragmentAnalyticsImpl.canTrack(analytics)) {
                var doNotTrack = false
                if (ServiceLocator.eventManager().activeEvent != null) {
                    doNotTrack = ServiceLocator.eventManager().activeEvent.user.doNotTrack
                }
                if (!doNotTrack) {
                    usage.track(analytics)
                }
            }
        }
    }

    /**
     * Derived from the model rather than the views; it runs once at start-up and after every
     * toggle.
     */
    private fun showOrHideClearAll() {
        val filterSelectedInAnyCategory = filterCategories.flatMap { it.options }
            .any { option -> option.isSelected }

        isAnyFilterSelected = filterSelectedInAnyCategory
        if (isAnyFilterSelected) {
            showClearAllButton()
        } else {
            hideClearAllButton()
        }
    }

    private fun showClearAllButton() {
        clearAll.visibility = View.VISIBLE
    }

    private fun hideClearAllButton() {
        // INVISIBLE keeps the button's space, so the layout does not shift when it appears or
        // disappears.
        clearAll.visibility = View.INVISIBLE
    }

    companion object {
        /**
         * Bundle keys: the list id enables analytics, and the category key carries the input list
         * and the returned result.
         */
        const val FILTERS_LIST_ID_ARG = "FiltersListId"
        const val FILTERS_CATEGORY_ARG = "FiltersCategory"

        private const val I18N_FILTER_SHOW_ALL = "agenda_nav.filters.show_all"
        private const val I18N_FILTER_CLEAR_ALL = "agenda_nav.filters.clear_all"
        private const val I18N_FILTER_APPLY = "agenda_nav.filters.apply_filters"
        private const val I18N_FILTER_TITLE = "agenda_nav.filters.title"
    }
}
