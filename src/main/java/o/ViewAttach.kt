package o

import android.view.View
import android.view.ViewGroup

/** Moves this stream's view into [parent], a tile's container, out of the tile that held it before. */
fun View.attachTo(parent: ViewGroup) {
    if (this.parent === parent) return
    (this.parent as? ViewGroup)?.removeView(this)
    parent.removeAllViews()
    parent.addView(this)
}
