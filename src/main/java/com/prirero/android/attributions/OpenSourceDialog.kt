/*
 * Shows a full-screen dialog that lists open-source component licenses and shows a selected
 * license's HTML in a WebView. It acts as the view half of a presenter contract. onCreateView
 * inflates the layout, themes the toolbar and creates the presenter. onViewCreated then wires the
 * close button and asks the presenter for the list. The presenter calls back into initAdapter, the
 * title setter and the show and hide methods. Back presses and the close button both go to the
 * presenter rather than dismissing directly. onStart and onStop each record an analytics view
 * event.
 */
package com.prirero.android.attributions

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.gocab17.R

import o.AnalyticsTracker
import o.ComponentLicense
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.content.ContextCompat
import common.ServiceLocator
import o.LicenseComponent as License
import androidx.recyclerview.widget.DividerItemDecoration
import o.OpenSourceAdapter
import o.LicensesContract as OpenSourceContract
import o.LicensesPresenter as OpenSourcePresenter
import o.OpenSourceInfoEvent as OpenSourceViewEvent
import app.MainApplication as PrireRoApplication

class OpenSourceDialog : DialogFragment(), OpenSourceContract.View {
    private lateinit var recyclerView: RecyclerView
    private lateinit var policyWebView: WebView
    private lateinit var toolbar: Toolbar

    private val prireRoApplication: PrireRoApplication

    /**
     * Assigned only in onCreateView, so the listeners, the back handler and onViewCreated all
     * depend on onCreateView having run first.
     */
    lateinit var presenter: OpenSourceContract.Presenter

    init {
        prireRoApplication = PrireRoApplication.instance
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullScreenDialog()
    }

    private fun setFullScreenDialog() {
        // setStyle must run in onCreate, before onCreateDialog builds the dialog with the chosen
        // theme.
        setStyle(STYLE_NO_FRAME, R.style.Theme_PrireRo_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The custom dialog sends back presses to the presenter instead of the default cancel.
        return BackPressDialog(this, requireActivity(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131624223, container, false)
        recyclerView = view.findViewById(R.id.policiesList)
        policyWebView = view.findViewById(R.id.policyWebView)
        initAnimations()
        initToolbar(view)
        presenter = OpenSourcePresenter(prireRoApplication, this)
        return view
    }

    private fun initAnimations() {
        // If the dialog or its window is null, the animation is silently not set.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    private fun initToolbar(view: View) {
        toolbar = view.findViewById(R.id.toolbar)
        // The drawable must resolve, because themeToolbar asserts it is non-null before tinting.
        val closeDrawable = ContextCompat.getDrawable(requireContext(), 2131230849)
        toolbar.navigationIcon = closeDrawable
        themeToolbar(closeDrawable)
    }

    private fun themeToolbar(closeDrawable: Drawable?) {
        val theme = ThemeHelper.getInstance().loadTheme().default
        Themer.applyToolbar("navigation_bar", toolbar, theme)
        // The colour is read from the theme's navigation_bar, title, font_color path, and -0x1 is
        // the fallback passed to parseColor. The same tint colours both the close icon and the
        // title text.
        val tint = ThemeHelper.getInstance()
                .parseColor(theme.path("navigation_bar").path("title").path("font_color").asText(), -0x1)

        DrawableCompat.setTint(closeDrawable!!, tint)
        toolbar.setTitleTextColor(tint)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        // Listeners are attached before showList, so the close button already works when the
        // presenter fills the view.
        presenter.showList()
    }

    private fun initListeners() {
        toolbar.setNavigationOnClickListener { presenter.onDismiss() }
    }

    override fun onStart() {
        super.onStart()
        trackEventStart()
    }

    override fun onStop() {
        super.onStop()
        trackEventStop()
    }

    private fun trackEventStart() {
        val tracker = AnalyticsTracker.Instance.tracker
        val analyticsEvent = OpenSourceViewEvent()
        // hasActiveEvent is checked before activeEvent is read, and tracking is skipped when the
        // event is invalid or the active user has doNotTrack set.
        if (AnalyticsTracker.isValid(analyticsEvent)
                && !(ServiceLocator.eventRepository().hasActiveEvent && ServiceLocator.eventRepository().activeEvent.user.doNotTrack)) {
            tracker.track(analyticsEvent)
        }
    }

    private fun trackEventStop() {
        val tracker = AnalyticsTracker.Instance.tracker
        val analyticsEvent = OpenSourceViewEvent()
        // Uses the same event type and the same opt-out check as trackEventStart, so start and
        // stop are recorded under the same conditions.
        if (AnalyticsTracker.isValid(analyticsEvent)
                && !(ServiceLocator.eventRepository().hasActiveEvent && ServiceLocator.eventRepository().activeEvent.user.doNotTrack)) {
            tracker.track(analyticsEvent)
        }
    }

    override fun dismissView() {
        dismiss()
    }

    override fun initAdapter(componentLicenses: List<ComponentLicense>) {
        val foss = OpenSourceAdapter(componentLicenses, object : OpenSourceAdapter.OnItemClickListener {
            override fun onItemClick(item: License) {
                // A row click only forwards the license, and the presenter decides whether to show
                // its detail.
                presenter.onComponentSelected(item)
            }
        })

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, LinearLayoutManager.VERTICAL))
        recyclerView.adapter = foss
    }

    override fun displayToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun displayFossList() {
        recyclerView.visibility = View.VISIBLE
    }

    override fun hideFossList() {
        // INVISIBLE keeps the list's layout space, whereas the detail view is hidden with GONE.
        recyclerView.visibility = View.INVISIBLE
    }

    override fun displayFossDetail(htmlContent: String) {
        policyWebView.visibility = View.VISIBLE
        // The charset is given in both the MIME type and the encoding argument so the HTML is read
        // as UTF-8.
        policyWebView.loadData(htmlContent, "text/html; charset=utf-8", "utf-8")
    }

    override fun hideFossDetail() {
        policyWebView.visibility = View.GONE
    }

    class BackPressDialog(private val dialog: OpenSourceDialog, context: Context, theme: Int) : Dialog(context, theme) {

        override fun onBackPressed() {
            // super is not called, so a back press never dismisses the dialog by itself, and only
            // the presenter's onBack decides what happens.
            dialog.presenter.onBack()
        }
    }
}
