package app

import android.graphics.drawable.Drawable

/** A drawable's tint colour, as app.FilterView sets it; a drawable doesn't tell its tint, so it is only set. */
var Drawable.tint: Int
    @Deprecated("A drawable's tint is only set", level = DeprecationLevel.HIDDEN)
    get() = throw UnsupportedOperationException("A drawable's tint is only set")
    set(value) = setTint(value)
