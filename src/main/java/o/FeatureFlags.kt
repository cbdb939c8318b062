package o

/**
 * The flag that the event lock code's settings read: on while the app lock is on, when the event
 * lock gives way to it ("App lock is set, event lock is disabled").
 */
class FeatureFlags private constructor() {

    fun isEnabled(): Boolean = LockController.getInstance().isLockEnabled

    companion object {
        private val instance = FeatureFlags()

        @JvmStatic
        fun getInstance() = instance
    }
}
