package o

import android.content.res.Resources

/** The screen's pixels for a length in dp. */
fun dpToPixels(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
