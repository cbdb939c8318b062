/*
 * Keeps a most-recent-first list of colors in the preferences store, read back through
 * recentColors and updated through addRecentColor.
 */
package com.pspdfkit.framework

import android.content.Context
import android.graphics.Color
import java.util.Arrays
import com.pspdfkit.preferences.PSPDFKitPreferences

class RecentColorStore(context: Context) {
    private val context: Context
    private val preferences: PSPDFKitPreferences

    init {
        this.preferences = PSPDFKitPreferences.get(context)
        this.context = context
    }

    val recentColors: List<Int>
        get() = this.preferences.getRecentlyUsedColors()

    fun addRecentColor(color: Int) {
        // Fully transparent colors are never recorded.
        if (Color.alpha(color) == 0) {
            return
        }
        val recentlyUsedColors = preferences.getRecentlyUsedColors()
        // A repeated color moves to the front instead of appearing twice: [A, B, C] plus B gives
        // [B, A, C].
        if (recentlyUsedColors.contains(color)) {
            recentlyUsedColors.remove(color)
        }
        recentlyUsedColors.add(0, color)
        // Caps the list at 18 by dropping the oldest entries from the end.
        while (recentlyUsedColors.size > 18) {
            recentlyUsedColors.removeAt(recentlyUsedColors.size - 1)
        }
        // Saved as the list's bracketed text form, e.g. "[-1, -65536]".
        preferences.storage.edit().putString("recently_used_colors", Arrays.toString(recentlyUsedColors.toTypedArray())).apply()
    }
}
