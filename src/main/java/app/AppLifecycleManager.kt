package app

import android.app.Application

/** Holds the application and the observer of the process's foreground state. */
object AppLifecycleManager {
    lateinit var application: Application
        private set
    private val observer = AppLifecycleObserver()

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun getLifecycleObserver(): Any = observer

    @JvmStatic
    fun isInForeground(): Boolean = observer.isInForeground

    /** The main activity's resume and pause (not a configuration change) set the state too. */
    @JvmStatic
    fun setInForeground(inForeground: Boolean) {
        observer.isInForeground = inForeground
    }
}
