package shared

import android.os.Bundle
import com.prirero.android.models.navdoc.NavDoc

/**
 * The arguments of a nav destination: its nav doc, whether it shows full screen, and whether its
 * toolbar has a back button.
 */
object NavDocArgs {
    @JvmStatic
    fun toBundle(navDoc: NavDoc, fullscreen: Boolean, showNavBack: Boolean): Bundle = Bundle().apply {
        putSerializable("nav_doc", navDoc)
        putBoolean("fullscreen", fullscreen)
        putBoolean("show_nav_back", showNavBack)
    }
}
