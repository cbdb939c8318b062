/*
 * Shows a legal policy full-screen in a WebView, with a toolbar whose close button dismisses the
 * dialog and whose share item hands off to the presenter. onCreateView builds the presenter from
 * the fragment arguments and sets up the views. onViewCreated then themes the toolbar and calls
 * policyViewCreated, which drives the dialog back through the PolicyView methods to load content,
 * set the title and toggle the share icon. Every WebView navigation is routed to the presenter for
 * a decision. Back presses step back through WebView history first and dismiss only when there is
 * none left.
 */
package com.prirero.android.legalrequirements.policy

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment

import com.prirero.android.fragments.AlertDialogFragment
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.gocab17.R

import java.io.File

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.FileProvider
import app.AppHelper

class PolicyDialog : DialogFragment(), PolicyContract.PolicyView {

    /**
     * Created in onCreateView rather than onCreate, so a fresh presenter is built each time the
     * view is recreated.
     */
    private lateinit var presenter: PolicyContract.PolicyPresenter

    private lateinit var toolbar: Toolbar
    /**
     * Taken from the inflated toolbar menu; the presenter sets its visibility depending on whether
     * a cached PDF exists.
     */
    private lateinit var shareMenuItem: MenuItem

    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFullScreenDialogStyle()
    }

    private fun setFullScreenDialogStyle() {
        // DialogFragment only honours setStyle when it is called before the dialog is created,
        // which is why it runs in onCreate; the resulting `theme` is what onCreateDialog uses.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_webview, container, false)

        // The presenter reads title, HTML text and base URL from these arguments; a missing bundle
        // leaves all three empty.
        presenter = PolicyPresenterImpl(this, arguments)

        initToolbar(rootView)
        initWebView(rootView)
        initListeners()

        rootView.requestFocus()

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        themeToolbar()
        // Must follow onCreateView, because the presenter immediately calls back into toolbar,
        // shareMenuItem and webView.
        presenter.policyViewCreated()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // cannot act on a stale WebView.
        requireActivity()
                .onBackPressedDispatcher
                .addCallback(viewLifecycleOwner) {
                    if (!showPreviousWebPageIfPossible())
                        dismiss()
                }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog has its own window, so back presses while it has focus arrive here rather
        // than at the activity dispatcher; both paths apply the same go-back-or-dismiss rule.
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                if (!showPreviousWebPageIfPossible())
                    this@PolicyDialog.dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        AppHelper.refresh(activity, view)
    }

    private fun initToolbar(rootView: View) {
        toolbar = rootView.findViewById(R.id.toolbar)

        // The close icon is tinted before it is assigned as the navigation icon.
        val navigationImg: Drawable? = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_close_white_24dp)
        tintToolbarButton(toolbar, navigationImg)
        toolbar.navigationIcon = navigationImg

        toolbar.inflateMenu(R.menu.policy_dialog_menu)

        shareMenuItem = toolbar.menu.findItem(R.id.policy_menu_share)
    }

    private fun themeToolbar() {
        val themes = ThemeHelper.getInstance().getTheme().getDefault()
        Themer.applyToolbar("navigation_bar", toolbar, themes)
    }

    private fun tintToolbarButton(toolbar: Toolbar, buttonDrawable: Drawable?) {
        val attribs = intArrayOf(
            R.attr.colorButtonNormal
        )
        // Reads colorButtonNormal from the toolbar's theme and falls back to white when the
        // attribute is not set; the TypedArray must be recycled after use.
        val ta = toolbar.context.obtainStyledAttributes(attribs)
        val toolbarButtonColor = ta.getColor(0, Color.WHITE)
        ta.recycle()

        DrawableCompat.setTint(DrawableCompat.wrap(buttonDrawable!!), toolbarButtonColor)
    }

    private fun initWebView(rootView: View) {
        webView = rootView.findViewById(R.id.webview)

        // Enable JavaScript.
        webView.settings.javaScriptEnabled = true
        // The client hands each link decision to the presenter instead of letting the WebView
        // follow links by default.
        webView.webViewClient = initWebViewClient()
    }

    /**
     * Relies on toolbar and shareMenuItem, so it has to run after initToolbar.
     */
    fun initListeners() {
        toolbar.setNavigationOnClickListener {
            dismiss()
        }
        shareMenuItem.setOnMenuItemClickListener {
            presenter.shareMenuItemClicked()
            true
        }
    }

    private fun initWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning true cancels the WebView's own load. The presenter does this offline,
                // serving the cached copy instead, and for a PDF link, which opens in a Custom Tab.
                return presenter.onOverrideUrlLoading(url)
            }
        }
    }

    override fun loadUrlInCustomTabs(url: String) {
        val builder = CustomTabsIntent.Builder()

        val prireroColor = Color.parseColor(PRIRERO_POLICY_LINK_COLOR)
        builder.setToolbarColor(prireroColor)

        val tabsIntent = builder.build()

        // The PDF opens in a separate Custom Tab. The presenter cancels the WebView's own load.
        tabsIntent.intent.data = Uri.parse(url)
        // The intent is started from the activity, so any result arrives in the activity's
        // onActivityResult rather than in this fragment.
        requireActivity().startActivityForResult(tabsIntent.intent, 27083)
    }

    override fun showOfflineAlertDialog(title: String, message: String, buttonLabel: String) {
        AlertDialogFragment()
                .apply {
                    setTitle(title)
                    setMessage(message)
                    setSingleButton(buttonLabel)
                }
                .show(childFragmentManager, "NoInternetConnection")
    }

    /**
     * Returns true when the back press was consumed by WebView history, so callers dismiss only on
     * false.
     */
    override fun showPreviousWebPageIfPossible(): Boolean {
        return if (webView.canGoBack()) {
            webView.goBack()
            true
        } else
            false
    }

    override fun loadUrlWithData(baseUrl: String, data: String) {
        // Passing the original URL as the base lets relative links and resources in cached HTML
        // resolve against it.
        webView.loadDataWithBaseURL(baseUrl, data, MIME_TYPE, ENCODING, HISTORY_URL_EMPTY)
    }

    override fun loadUrl(baseUrl: String) {
        webView.loadUrl(baseUrl)
    }

    override fun showToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    override fun showPdfSharingIcon() {
        shareMenuItem.setVisible(true)
    }

    override fun hidePdfSharingIcon() {
        shareMenuItem.setVisible(false)
    }

    override fun sharePdfFile(pdfFile: File) {
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.apply {
            type = "application/pdf"
            // The file is exposed as a content URI through FileProvider, and the read-permission
            // flag lets the chosen app open it without direct file access.
            putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(requireContext(), "com.prirero.gocab17.fileprovider", pdfFile))
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        startActivity(Intent.createChooser(sendIntent, "Share PDF file"))
    }

    companion object {
        const val HISTORY_URL_EMPTY = ""
        const val ENCODING = "utf-8"
        const val MIME_TYPE = "text/html; charset=utf-8"

        const val PRIRERO_POLICY_LINK_COLOR = "#fb4f15"
    }

}
