package shared

import app.AppContextStore

/**
 * What the app's screens adapt to, read from the device as it is now: whether the window is
 * compact (narrower than 600 dp, a phone held either way).
 */
class FeatureFlags private constructor() {

    class Flags(val isCompactWindow: Boolean)

    fun current(): Flags {
        val configuration = AppContextStore.getInstance().context.resources.configuration
        return Flags(isCompactWindow = configuration.smallestScreenWidthDp < COMPACT_WIDTH_DP)
    }

    companion object {
        private const val COMPACT_WIDTH_DP = 600

        @JvmField
        val instance = FeatureFlags()
    }
}
