package core

import android.preference.PreferenceManager
import app.AppContextStore
import com.prirero.android.R

/**
 * The platform server's address: the default preference [KEY] when it is set, else the string
 * resource server_base_url. It ends with a slash, as callers add paths with and without one.
 */
object ApiConfig {
    const val KEY = "server_base_url"

    @JvmStatic
    fun baseUrl(): String {
        val context = AppContextStore.getInstance().context
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null)
            ?: context.getString(R.string.server_base_url)
    }
}
