package common

import android.content.Intent

object IntentHelper {
    /** The flags of an intent that shares a file by its content uri: the receiver may read it. */
    @JvmStatic
    fun getShareIntentFlags(): Int = Intent.FLAG_GRANT_READ_URI_PERMISSION
}
