package app

import android.content.Context

/** Keeps the application context for code that has none at hand. */
class AppContextStore private constructor() {
    lateinit var context: Context
        private set

    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    companion object {
        private val instance = AppContextStore()

        @JvmStatic
        fun getInstance(): AppContextStore = instance
    }
}
