/*
 * Reads the contextual toolbar's four colors from the context theme once, when the object is
 * built. If the theme yields a styled attribute array, each color is read by its attribute
 * position with a fallback value, and then the array is recycled. If no theme is available, fixed
 * constants are assigned instead.
 */
package com.pspdfkit.framework

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import com.prirero.gocab17.R

class ContextualToolbarStyle(private val context: Context) {
    val backgroundColor: Int
    val borderColor: Int
    val iconColor: Int
    /**
     * This is the only color with a setter, and the setter is private, so outside code can read
     * the value but cannot change it.
     */
    var iconTintColor: Int
        private set

    init {
        val theme2: Resources.Theme? = context.getTheme()
        var typedArray: TypedArray? = null
        if (theme2 != null) {
            typedArray = theme2.obtainStyledAttributes(
                    null, R.styleable.pspdf__ContextualToolbar, 2130969425,
                    R.style.PSPDFKit_ContextualToolbar)
        }
        if (typedArray != null) {
            val backgroundColorIndex: Int = R.styleable.pspdf__ContextualToolbar_pspdf__toolbarBackgroundColor
            // Background and border colors go through getColorOrDefault with an extra theme
            // attribute, while both icon colors use getColorOrFallback with one shared fallback.
            backgroundColor = getColorOrDefault(typedArray, context, 0, 2130968794, 2131099925)
            val borderColorIndex: Int = R.styleable.pspdf__ContextualToolbar_pspdf__toolbarBorderColor
            borderColor = getColorOrDefault(typedArray, context, 3, 2130968793,
                    2131099923)
            val iconColorIndex: Int = R.styleable.pspdf__ContextualToolbar_pspdf__toolbarIconColor
            iconColor = getColorOrFallback(typedArray, context, 1, 2131099951)
            val iconTintColorIndex: Int = R.styleable.pspdf__ContextualToolbar_pspdf__toolbarIconTintColor
            iconTintColor = getColorOrFallback(typedArray, context, 2, 2131099951)
            // The array is recycled only after all four reads, because it must not be used once it
            // has been returned.
            typedArray.recycle()
        } else {
            backgroundColor = 2131099925
            borderColor = 2131099923
            iconColor = 2131099951
            iconTintColor = 2131099951
        }
    }
}
