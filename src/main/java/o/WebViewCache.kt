package o

import common.ServiceLocator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.ViewGroup
import app.AppContextStore
import com.prirero.android.domain.data.model.PrireRoEvent

/**
 * Process-wide cache of web views keyed by URL and request ID.
 */
class WebViewCache {
    private val views: MutableMap<Int, PrireRoWebView> = HashMap()
    private val handler: Handler = CacheCleanupHandler(Looper.getMainLooper())

    /**
     * Releases all the web views.
     */
    fun releaseAll() {
        // Views are destroyed through the main-looper handler, so the map is cleared before they
        // are actually torn down.
        for (view in views.values) {
            handler.obtainMessage(0, view).sendToTarget()
        }
        views.clear()
    }

    /**
     * This method will use a cached [PrireRoWebView] if it exists
     * in the [Map], otherwise it will create and load that.
     *
     * @param context                 The context to use when creating this.
     * @param url                     The URL we want to access.
     * @param additionalHeaders       Additional headers to add.
     * @param removePreviouslyCreated Whether to use a previously created [PrireRoWebView].
     * @param requestId               The ID of the request.
     * @return The [PrireRoWebView].
     */
    @Throws(RuntimeException::class)
    fun getOrCreateView(
        context: Context, url: String,
        additionalHeaders: Map<String, String>?, removePreviouslyCreated: Boolean,
        requestId: Int
    ): PrireRoWebView {
        // The same URL with a different requestId gets its own entry.
        val key = Pair(url, requestId).hashCode()
        val activeEvent: PrireRoEvent = ServiceLocator.activeEventHolder().activeEvent
        val nodeUrl = activeEvent.nodeUrl
        var view = views[key]
        // A cached view is detached from its old parent so the caller can attach it again. It is
        // not reloaded.
        if (removePreviouslyCreated && view != null) {
            if (view.parent != null) {
                (view.parent as ViewGroup).removeView(view)
            }
        } else {
            view = PrireRoWebView(context)
            if (additionalHeaders == null
                && url.startsWith(nodeUrl)
                && (nodeUrl.endsWith("/") || url.length == nodeUrl.length || url[nodeUrl.length] in "/?#")
                && activeEvent.hasAuthKey()) {
                // Pages of the event's own node are loaded with its auth headers.
                val headerMap = activeEvent.serverAuthHeaders
                view.loadWithHeaders(url, headerMap)
            } else {
                view.loadWithHeaders(url, additionalHeaders)
            }

            // Only with removePreviouslyCreated is the new view stored. Otherwise each call builds
            // an untracked view that releaseAll never releases.
            if (removePreviouslyCreated) {
                if (!views.containsKey(key)) {
                    views[key] = view
                } else {
                    view = views.getValue(key)
                }
            }
        }
        return view
    }

    companion object {

        private var instance: WebViewCache? = null
        private val context = AppContextStore.getInstance().context

        @JvmStatic
        val INSTANCE: WebViewCache
            get() {
                // Locking on the class makes concurrent first calls share one instance.
                synchronized(WebViewCache::class.java) {
                    if (instance == null) {
                        instance = WebViewCache()
                    }
                    return instance as WebViewCache
                }
            }
    }
}
