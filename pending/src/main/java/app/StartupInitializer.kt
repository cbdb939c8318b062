package app

import o.Injection

/**
 * The start-up step of MainApplication.onCreate that builds the app's components (database,
 * network, helpers) once the context store holds the application context.
 */
object StartupInitializer {
    @JvmStatic
    fun run() {
        Injection.initInjection(AppContextStore.getInstance().context)
    }
}
