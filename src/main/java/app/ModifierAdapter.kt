package app

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The modifier list's adapter, as app/CenterSnapHelper names it: the holder of a modifier that is
 * not hidden takes part in snapping.
 */
abstract class ModifierAdapter : RecyclerView.Adapter<ModifierAdapter.ModifierHolder>() {
    class ModifierHolder(view: View) : RecyclerView.ViewHolder(view) {
        var modifier: Modifier? = null
    }

    /** A modifier row's value; hidden ones are not snapped to. */
    class Modifier(val isHidden: Boolean)
}
