package app

import android.preference.PreferenceManager
import com.google.firebase.FirebaseApp
import core.ApiConfig
import o.BackendTest
import java.security.Security

/**
 * The application under Robolectric (which takes `Test` + the manifest's application class): on a
 * device Android runs the manifest's content providers before Application.onCreate, Robolectric
 * doesn't, so this does what FirebaseInitProvider does there; the device's AndroidKeyStore is
 * [TestAndroidKeyStore]. The app reads its server address at start, so the backend stand-in runs
 * first and the address points at it, as the README's start asks. Android's runtime installs a
 * default uncaught-exception handler before any app code runs and the JVM has none, so Crashlytics'
 * handler (which hands each crash on to the one it found) gets one that reports as the JVM does.
 * Then the app starts as it is.
 */
class TestMainApplication : MainApplication() {
    override fun onCreate() {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(TestAndroidKeyStore())
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.print("Exception in thread \"${thread.name}\" "); e.printStackTrace() }
        }
        FirebaseApp.initializeApp(this)
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(ApiConfig.KEY, BackendTest.server.url()).commit()
        super.onCreate()
    }
}
