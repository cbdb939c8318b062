package core

import com.prirero.android.utils.RenderValues

/** Theme colours that the theme gives as templates ("{{status_color}}"), filled from a row's or block's values. */
object ThemeColorResolver {
    @JvmStatic
    fun resolveThemeColor(color: String?, values: RenderValues): String = execute(color, values)
}
