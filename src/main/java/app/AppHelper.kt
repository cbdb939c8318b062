package app

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import java.util.Locale

/** Small things the app's screens ask of the device. */
object AppHelper {

    /** Lets a full-screen view that comes back take its window insets again. */
    @JvmStatic
    fun refresh(activity: Activity?, view: View?) {
        if (activity == null || view == null) return
        ViewCompat.requestApplyInsets(view)
    }

    /** The device's language code, such as "en". */
    @JvmStatic
    fun getSystemDefaultLanguage(): String = Locale.getDefault().language
}
