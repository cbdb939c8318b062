package app

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The password list's adapter, as app/CenterSnapHelper names it: its rows' holders take part in
 * snapping.
 */
abstract class PasswordAdapter : RecyclerView.Adapter<PasswordAdapter.PasswordHolder>() {
    class PasswordHolder(view: View) : RecyclerView.ViewHolder(view)
}
