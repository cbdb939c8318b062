package app

import common.VersionInfo
import o.AppContextHolder

/** The app's current settings that requests send: branding, URL scheme, device id and user agent. */
class AppEnvironment private constructor() {

    fun currentConfig(): Config = Config(MainApplication.instance)

    /** The User-Agent of the node requests: the app's package and version, then the platform's HTTP agent. */
    fun userAgent(): String =
        "${MainApplication.instance.packageName}/${VersionInfo.instance.appVersion()} ${System.getProperty("http.agent").orEmpty()}".trim()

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
