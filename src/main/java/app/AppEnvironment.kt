package app

import o.AppContextHolder

/** The app's current settings that requests send: branding, URL scheme and device id. */
class AppEnvironment private constructor() {

    fun currentConfig(): Config = Config(MainApplication.instance)

    class Config(private val application: MainApplication) {
        fun branding(): String = application.branding()

        fun scheme(): String = application.scheme()

        fun deviceId(): String? = AppContextHolder.INSTANCE.getDeviceId()
    }

    companion object {
        @JvmField
        val instance = AppEnvironment()
    }
}
