package o

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The web view of the web page screen. Its page is set by loadWithHeaders and loaded by
 * loadContent, once the screen has set the page's JavaScript hooks. prirero:// links go to the
 * url listener as functions; any other link loads here only when the listener allows it.
 */
@SuppressLint("SetJavaScriptEnabled")
open class PrireRoWebView(context: Context) : WebView(context) {

    interface ProgressListener {
        fun onLoadFinished()
    }

    interface UrlRequestListener {
        /** Whether the web view may load the uri itself. */
        fun onUrlRequested(uri: Uri): Boolean

        fun onPrireRoUrl(url: String)
    }

    var progressListener: ProgressListener? = null
    var isActive = false
    var loadPending = false
        private set

    /** The view shown on screen is kept when the cache releases its views. */
    val isPersistent: Boolean
        get() = isActive

    private var urlRequestListener: UrlRequestListener? = null
    private var url: String? = null
    private var headers: Map<String, String>? = null
    private var onLoadJs: String? = null
    private var willAppearJs: String? = null
    private var didAppearJs: String? = null

    init {
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                shouldOverride(request.url)

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
                shouldOverride(Uri.parse(url))

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                onLoadJs?.let { evaluateJavascript(it, null) }
                progressListener?.onLoadFinished()
            }
        }
    }

    private fun shouldOverride(uri: Uri): Boolean {
        val listener = urlRequestListener ?: return false
        if (PRIRERO_SCHEME.equals(uri.scheme, ignoreCase = true)) {
            listener.onPrireRoUrl(uri.toString())
            return true
        }
        return !listener.onUrlRequested(uri)
    }

    fun setOnUrlRequestedListener(listener: UrlRequestListener) {
        urlRequestListener = listener
    }

    fun setOnLoadJs(js: String) {
        onLoadJs = js
    }

    fun setWillAppearJs(js: String) {
        willAppearJs = js
    }

    fun setDidAppearJs(js: String) {
        didAppearJs = js
    }

    /** Keeps the page and its headers to load when loadContent is called. */
    fun loadWithHeaders(url: String, headers: Map<String, String>?) {
        this.url = url
        this.headers = headers
        loadPending = true
    }

    fun loadContent() {
        val page = url ?: return
        loadPending = false
        loadUrl(page, headers ?: emptyMap())
    }

    override fun onResume() {
        willAppearJs?.let { evaluateJavascript(it, null) }
        super.onResume()
        didAppearJs?.let { evaluateJavascript(it, null) }
    }

    companion object {
        private const val PRIRERO_SCHEME = "prirero"
    }
}
