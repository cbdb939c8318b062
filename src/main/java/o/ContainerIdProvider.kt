package o

import android.view.View

/**
 * Hands a new web page screen the id under which o.WebViewCache keeps its web view, one that no
 * other screen uses; the screen saves it so that it gets the same view back after recreation.
 */
object ContainerIdProvider {
    @JvmStatic
    fun defaultContainerId(): Int = View.generateViewId()
}
