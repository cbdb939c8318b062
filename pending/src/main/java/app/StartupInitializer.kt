package app

import androidx.lifecycle.ProcessLifecycleOwner
import o.Injection
import o.PlaybackRepository

/**
 * The start-up step of MainApplication.onCreate that builds the app's components (database,
 * network, helpers, the shared playback state) once the context store holds the application context,
 * and hands the app's foreground and background to its component manager.
 */
object StartupInitializer {
    @JvmStatic
    fun run() {
        Injection.initInjection(AppContextStore.getInstance().context)
        PlaybackRepository.setup(AppContextStore.getInstance().context)
        ProcessLifecycleOwner.get().lifecycle.addObserver(Injection.componentManager)
    }
}
