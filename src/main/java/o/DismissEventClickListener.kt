/*
 * Click handler for a SegmentedControl segment: it selects the clicked segment in its parent, then
 * runs each event string in order as a parsed PrireRoUri function on the fragment, logging any
 * failure and continuing.
 */
package o

import android.view.View
import androidx.fragment.app.Fragment
import widget.SegmentedControl

class DismissEventClickListener(
    private val item: SegmentedControl.Segment,
    private val events: List<String>,
    private val fragment: Fragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        (item.parent as SegmentedControl).selectSegment(item)

        for (eventKey in events) {
            try {
                PrireRoUri.parseUri(eventKey).toFunction()?.execute(fragment)
            } catch (e: Exception) {
                Logger.log(Config.logTag, "Unable to execute event: $eventKey")
            }
        }
    }
}
