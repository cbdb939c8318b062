package com.prirero.android.helpers

/** The colour roles of the high-contrast appearance; ContrastModeHelper gives each its colour. */
enum class ContrastModeColor {
    Primary,
    Foreground1,
    Foreground2,
    Background1,
    Background2,
    Background3,
    Background4,
    Background5
}
