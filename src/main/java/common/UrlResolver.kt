package common

import android.net.Uri
import android.os.Bundle

/**
 * Turns a web address into the arguments of the custom tab destination (to_custom_tab), which
 * opens the Uri that it finds under ChromeCustomTabsNavigator.URI_KEY.
 */
class UrlResolver private constructor() {

    fun resolve(url: String): Bundle = Bundle().apply {
        putParcelable(URI_KEY, Uri.parse(url))
    }

    companion object {
        private const val URI_KEY = "ChromeCustomTabsNavigator.URI_KEY"

        @JvmField
        val instance = UrlResolver()
    }
}
