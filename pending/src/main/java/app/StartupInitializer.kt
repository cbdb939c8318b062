package app

import o.Injection
import o.PlaybackRepository

/**
 * The start-up step of MainApplication.onCreate that builds the app's components (database,
 * network, helpers, the shared playback state) once the context store holds the application context.
 */
object StartupInitializer {
    @JvmStatic
    fun run() {
        Injection.initInjection(AppContextStore.getInstance().context)
        PlaybackRepository.setup(AppContextStore.getInstance().context)
    }
}
