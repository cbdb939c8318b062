package common

/**
 * Whether the app starts other apps' screens for a result (request code 27083, the share chooser).
 * Written from its only caller (helpers/ShareHelper); nothing in the app turns it off.
 */
object ActivityResults {
    @JvmStatic
    fun isActivityResultEnabled(): Boolean = true
}
