package app

import android.os.Looper
import android.preference.PreferenceManager
import com.google.firebase.FirebaseApp
import common.ServiceLocator
import core.ApiConfig
import o.BackendTest
import o.Injection
import org.robolectric.Shadows.shadowOf
import java.security.Security

/**
 * The application under Robolectric (which takes `Test` + the manifest's application class): on a
 * device Android runs the manifest's content providers before Application.onCreate, Robolectric
 * doesn't, so this does what FirebaseInitProvider does there; the device's AndroidKeyStore is
 * [TestAndroidKeyStore]. The app reads its server address at start, so the backend stand-in runs
 * first and the address points at it, as the README's start asks. Android's runtime installs a
 * default uncaught-exception handler before any app code runs and the JVM has none, so Crashlytics'
 * handler (which hands each crash on to the one it found) gets one that reports as the JVM does.
 * Android starts each launch in a fresh process, while the tests share one: the event repository
 * that `Injection` builds once, and the singletons that `Injection` and `ServiceLocator` build on it
 * (the start's ActiveEventWatcher, the app-script runners, the annotation store), would keep the
 * first test's database, so they are built again, as their own initializers do, on this test's.
 * Then the app starts as it is. A test's end drops the main looper's queue, where the process would
 * run on: a resume that Room's transaction thread posted there (the start's reads on the app's
 * scope) would leave that thread of the shared disk-io pool (four threads, for every database)
 * parked for good, so at the end the main looper runs until this test's transaction threads are free.
 */
class TestMainApplication : MainApplication() {
    override fun onCreate() {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(TestAndroidKeyStore())
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.print("Exception in thread \"${thread.name}\" "); e.printStackTrace() }
        }
        FirebaseApp.initializeApp(this)
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(ApiConfig.KEY, BackendTest.server.url()).commit()
        listOf("deserializer", "annotationIntrospector", "appScriptsExecutor").forEach { resetLazy(Injection, it) }
        listOf("activeEventWatcher", "appScriptsExecutor").forEach { resetLazy(ServiceLocator, it) }
        core.ActiveEventHolder.getInstance().activeEvent = null
        parked = transactionThreads()
        super.onCreate()
    }

    override fun onTerminate() {
        val end = System.currentTimeMillis() + 2000
        while (!parked.containsAll(transactionThreads()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        super.onTerminate()
    }

    private var parked = emptySet<Thread>()

    private fun transactionThreads() =
        Thread.getAllStackTraces().filterValues { stack -> stack.any { "acquireTransactionThread" in it.className } }.keys

    private fun resetLazy(owner: Any, name: String) {
        val lazy = owner.javaClass.getDeclaredField("$name\$delegate").apply { isAccessible = true }.get(owner)
        val fields = lazy.javaClass.declaredFields.associateBy { it.name }.onEach { it.value.isAccessible = true }
        val initializer = initializers.getOrPut("${owner.javaClass.name}.$name") { fields.getValue("initializer").get(lazy) }
        fields.getValue("initializer").set(lazy, initializer)
        fields.getValue("_value").set(lazy, fields.getValue("_value").get(lazy(initializer as () -> Any)))
    }

    companion object {
        private val initializers = HashMap<String, Any?>()
    }
}
