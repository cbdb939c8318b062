package com.pspdfkit.framework

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import com.prirero.gocab17.R
import shared.StyleableIds

class ContextualToolbarStyle(private val context: Context) {
    val backgroundColor: Int
    val borderColor: Int
    val iconColor: Int
    var iconTintColor: Int
        private set

    init {
        // The theme is treated as nullable, and without one no attributes are read.
        val theme2: Resources.Theme? = context.getTheme()
        var typedArray: TypedArray? = null
        if (theme2 != null) {
            typedArray = theme2.obtainStyledAttributes(
                    null, StyleableIds.ContextualToolbar.attributes, 2130969425,
                    R.style.PSPDFKit_ContextualToolbar)
        }
        // Without styled attributes, the same defaults used as fallbacks below are assigned.
        if (typedArray != null) {
            val backgroundColorIndex: Int = StyleableIds.ContextualToolbar.backgroundColorIndex
            backgroundColor = MiscUtils.getColorOrDefault(typedArray, context, 0, 2130968794, 2131099925)
            val borderColorIndex: Int = StyleableIds.ContextualToolbar.borderColorIndex
            borderColor = MiscUtils.getColorOrDefault(typedArray, context, 3, 2130968793,
                    2131099923)
            val iconColorIndex: Int = StyleableIds.ContextualToolbar.iconColorIndex
            iconColor = MiscUtils.getColorOrFallback(typedArray, context, 1, 2131099951)
            val iconTintColorIndex: Int = StyleableIds.ContextualToolbar.iconTintColorIndex
            iconTintColor = MiscUtils.getColorOrFallback(typedArray, context, 2, 2131099951)
            // The TypedArray must be recycled after the last read and not used afterwards.
            typedArray.recycle()
        } else {
            backgroundColor = 2131099925
            borderColor = 2131099923
            iconColor = 2131099951
            iconTintColor = 2131099951
        }
    }
}
