package app

import android.content.res.Configuration
import androidx.fragment.app.Fragment

object DisplayUtils {
    /** Whether the fragment's screen is in landscape orientation. */
    fun Fragment.isInLandscape(): Boolean =
        resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
