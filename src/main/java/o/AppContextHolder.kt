package o

import android.annotation.SuppressLint
import android.provider.Settings
import app.MainApplication

/** The app's context-wide values: the device's id (Android's per-app ANDROID_ID). */
class AppContextHolder private constructor() {

    @SuppressLint("HardwareIds")
    fun getDeviceId(): String? =
        Settings.Secure.getString(MainApplication.instance.contentResolver, Settings.Secure.ANDROID_ID)

    companion object {
        @JvmField
        val INSTANCE = AppContextHolder()
    }
}
