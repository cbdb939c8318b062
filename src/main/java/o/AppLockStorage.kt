package o

/**
 * The app lock's storage as PasswordSetupPresenter holds it (its code lives in the preferences
 * file appLockPreferences); the presenter asks for nothing but the shared instance.
 */
class AppLockStorage private constructor() {
    companion object {
        private val instance = AppLockStorage()

        fun getInstance(): AppLockStorage = instance
    }
}
