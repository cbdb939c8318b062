package common

/**
 * The app lock's state in this process: skipNextLock is set when the main activity comes back with
 * an activity result (a picker, a sign-in), so that its onStart does not show the lock screen.
 */
class AppLockSession private constructor() {

    var skipNextLock = false

    companion object {
        private val instance = AppLockSession()

        @JvmStatic
        fun getInstance(): AppLockSession = instance
    }
}
