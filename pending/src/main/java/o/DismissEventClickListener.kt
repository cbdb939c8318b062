package o

import android.view.View
import androidx.fragment.app.Fragment

class DismissEventClickListener(
    private val item: ItemContainer.Item,
    private val events: List<String>,
    private val fragment: Fragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        (item.parent as ItemContainer).dismiss(item)

        for (eventKey in events) {
            try {
                EventRegistry.get(eventKey).function()?.execute(fragment)
            } catch (e: Exception) {
                Logger.log(Config.logTag, "Unable to execute event: $eventKey")
            }
        }
    }
}
