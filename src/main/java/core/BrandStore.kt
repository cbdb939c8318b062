package core

import app.AppEnvironment

/** The app's brand as analytics' event properties (core.EventProperty) read it: the application's branding. */
class BrandStore private constructor() {
    fun brandName(): String = AppEnvironment.instance.currentConfig().branding()

    object Holder {
        private val instance = BrandStore()

        @JvmStatic
        fun getInstance(): BrandStore = instance
    }
}
