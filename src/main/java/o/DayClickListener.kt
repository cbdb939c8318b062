package o

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.models.agenda.DayInfo

/**
 * The click on a day cell of a DayPickerView: an enabled day is handed to the picker's listener.
 */
class DayClickListener(private val picker: DayPickerView, private val days: List<DayInfo>) : View.OnClickListener {
    override fun onClick(view: View) {
        val position = picker.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || !days[position].isEnabled) return
        picker.listener?.onDayPicked(position)
    }
}
