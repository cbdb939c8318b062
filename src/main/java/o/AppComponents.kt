package o

import app.AppContextStore

/**
 * The app's components as the event lock's presenter asks for them before it reads the active
 * event. MainApplication.onCreate builds them once (StartupInitializer); initialize() reaches them
 * through the context store, so a presenter made before that start-up fails here, not later.
 */
class AppComponents private constructor() {

    fun initialize() {
        AppContextStore.getInstance().context
    }

    companion object {
        @JvmField
        val instance = AppComponents()
    }
}
