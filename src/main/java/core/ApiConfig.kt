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

    const val LOGIN_CONFIG_KEY = "login_config_url"

    /** The login configuration's address when the default preference [LOGIN_CONFIG_KEY] sets one, else "". */
    @JvmStatic
    fun loginConfigUrl(): String {
        val context = AppContextStore.getInstance().context
        return PreferenceManager.getDefaultSharedPreferences(context).getString(LOGIN_CONFIG_KEY, null) ?: ""
    }
}
