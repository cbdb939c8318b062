package core

import common.ServiceLocator

/**
 * Time marks kept in the app lock's preferences: store(key) notes now, readLong(key) gives the
 * milliseconds since then, or -1 when nothing is stored.
 */
object Preferences {
    private const val FILE = "appLockPreferences"

    @JvmStatic
    fun store(key: String) {
        ServiceLocator.preferences(FILE).edit().putLong(key, System.currentTimeMillis()).apply()
    }

    @JvmStatic
    fun readLong(key: String): Long {
        val stored = ServiceLocator.preferences(FILE).getLong(key, -1L)
        return if (stored == -1L) -1L else System.currentTimeMillis() - stored
    }
}
