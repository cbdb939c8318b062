package common

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** What the app does to its activity around its screens and dialogs. */
object ActivityHelper {

    /** Hides the soft keyboard, so a full-screen dialog shows above nothing half-typed. */
    @JvmStatic
    fun prepareForDialog(activity: Activity?) {
        val view = activity?.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The main activity calls this once its layout is set; the app keeps nothing for it. */
    @JvmStatic
    fun onContentViewSet() {
    }

    /** The toolbar's home (up) button goes back, as the back key does. */
    @JvmStatic
    fun onHomeSelected(activity: Activity) {
        activity.onBackPressed()
    }
}
