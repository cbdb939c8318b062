/*
 * Gives app-wide helpers backed by MainApplication. It watches lifecycle events of PrireRoActivity
 * instances: stops and state saves are routed to a pause handler, and a destroy also empties the
 * shared appVisibleListeners list. Other helpers check permissions, return the package name, and
 * deliver a view's height once, just before its next draw.
 */
package common

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.MainApplication
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.prirero.android.PrireRoActivity
import com.prirero.android.helpers.CouchTyper
import java.util.LinkedList
import o.BuildFlags

object VisibleActivityTracker {

    /**
     * This is read during object initialisation, so MainApplication.instance must already be set
     * before anything first touches this object.
     */
    private val app = MainApplication.instance
    private val tag = CouchTyper::class.java.simpleName

    val isEnabled = BuildFlags.debug
    /**
     * Shared list, emptied either when a PrireRoActivity is destroyed or through
     * clearAppVisibleListeners.
     */
    val appVisibleListeners = LinkedList<Any>()

    val version: String
        get() = "2.2.1+1"

    /**
     * Registered once, on first access to this object. Only PrireRoActivity events reach the
     * handlers.
     */
    init {
        app.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityStopped(activity: Activity) {
                if (activity is PrireRoActivity) {
                    onHostActivityPaused()
                }
            }

            // Saving instance state is treated like a stop, so the pause handler may run twice for
            // one backgrounding.
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                if (activity is PrireRoActivity) {
                    onHostActivityPaused()
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity is PrireRoActivity) {
                    onHostActivityDestroyed()
                    appVisibleListeners.clear()
                }
            }
        })
    }

    fun packageName(): String {
        return app.packageName
    }

    fun hasPermission(permissionToCheck: String): Boolean {
        // Any result other than PERMISSION_GRANTED, including a denial, yields false.
        return ContextCompat.checkSelfPermission(app, permissionToCheck) == PackageManager.PERMISSION_GRANTED
    }

    fun waitForHeight(
        view: View?,
        callBack: HeightCallback
    ) {
        if (view == null) {
            Logger.log(tag, "Unable to perform action after view creation since it's null")
            return
        }

        // The listener removes itself before invoking the callback, so it fires only once. The
        // height is read at pre-draw time, after layout has assigned it.
        val viewTreeListener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val height = view.height
                view.viewTreeObserver.removeOnPreDrawListener(this)
                callBack.onHeight(height)
                // Returning false cancels the current drawing pass for this frame.
                return false
            }
        }
        view.viewTreeObserver.addOnPreDrawListener(viewTreeListener)
    }

    fun clearAppVisibleListeners(
        supportFragmentManager: FragmentManager
    ) {
        try {
            // Removes entries one by one through the iterator. Any exception thrown meanwhile is
            // recorded to Crashlytics with the current thread name instead of propagating.
            val iterator = appVisibleListeners.iterator()
            while (iterator.hasNext()) {
                iterator.next()
                iterator.remove()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance()
                .setCustomKey("appVisibleListeners-thread", Thread.currentThread().name)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    private fun onHostActivityDestroyed() {
        // Nothing...
    }

    private fun onHostActivityPaused() {
        // Nothing...
    }

    interface HeightCallback {
        fun onHeight(height: Int)
    }

    /**
     * Supplies empty implementations of every lifecycle callback, so subclasses override only the
     * events they need.
     */
    abstract class ActivityLifecycleAdapter : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
