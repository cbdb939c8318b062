package common

import android.content.Context
import android.widget.ArrayAdapter
import com.prirero.android.models.ActivationInfo

/** A form's choice field: shows each value's text; the form reads back the chosen value's identifier. */
class ActivationSpinnerAdapter(context: Context, val items: List<ActivationInfo.Value>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, items.map { it.text ?: "" }) {
    /** The same values, under the name that the third-party login page reads them by. */
    val values: List<ActivationInfo.Value>
        get() = items
}
