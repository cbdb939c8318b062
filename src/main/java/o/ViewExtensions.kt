@file:JvmName("ViewExtensions")

package o

import android.content.res.Resources
import android.view.View

/** This many dp in pixels, at the screen's density (4.dp is 8 px at density 2). */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
