package shared

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.prirero.android.PrireRoActivity
import o.ViewHelper

/** Adds a one-pixel line of the given colour (as "#RRGGBB") across the layout. */
fun LinearLayout.addDivider(color: String) {
    val divider = View(context)
    divider.setBackgroundColor(Color.parseColor(color))
    addView(divider, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))
}

/** Gives the view the theme's ripple, as a tappable item shows. */
fun View.applySelectableBackground() {
    val outValue = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    setBackgroundResource(outValue.resourceId)
}

/** The PrireRoActivity under this context's wrappers, or null. */
fun Context.findPrireRoActivity(): PrireRoActivity? = ViewHelper.findActivity(this)
