package common

import android.content.Context
import androidx.core.content.ContextCompat

object ResourceColors {
    /** The color resource in the context's theme; 0 without a context. */
    @JvmStatic
    fun getColor(context: Context?, id: Int): Int = context?.let { ContextCompat.getColor(it, id) } ?: 0
}
