package app

import android.content.Context

/**
 * Holds the application context for code that has none at hand; MainApplication fills it first.
 */
class AppContextStore private constructor() {
    lateinit var context: Context
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    companion object {
        private val instance = AppContextStore()

        @JvmStatic
        fun getInstance(): AppContextStore = instance
    }
}
