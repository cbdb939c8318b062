/*
 * Supplies a spinner with one row per ActivationInfo.Value, showing each value's text after format
 * in the platform's single-text spinner layouts.
 */
package o

import androidx.appcompat.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.prirero.android.models.ActivationInfo

class ActivationValueAdapter(private val activity: AppCompatActivity, val entries: List<ActivationInfo.Value>) : BaseAdapter() {

    override fun getCount(): Int {
        return entries.size
    }

    override fun getItem(i: Int): Any? {
        return entries[i]
    }

    /**
     * Ids are the positions themselves, so they are only as stable as the order of entries.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val vg: View = activity.layoutInflater.inflate(android.R.layout.simple_spinner_item, parent, false)
        (vg.findViewById<View>(android.R.id.text1) as TextView).text = format(entries[position].text)
        return vg
    }
    /**
     * The open list uses the dropdown layout and the closed spinner the plain item layout; both
     * fill the same text1 view.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val vg: View = activity.layoutInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
        (vg.findViewById<View>(android.R.id.text1) as TextView).text = format(entries[position].text)
        return vg
    }
}
