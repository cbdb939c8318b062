/*
 * Click handler that runs each event string in list order as a parsed PrireRoUri function on the
 * fragment; entries with no function are skipped, and failures are logged with the exception.
 */
package o

import android.view.View
import androidx.fragment.app.Fragment

class EventClickListener(
    private val events: List<String>,
    private val fragment: Fragment
) : View.OnClickListener {

    override fun onClick(v: View) {

        for (eventKey in events) {
            try {
                PrireRoUri.parseUri(eventKey).toFunction()?.execute(fragment)
            } catch (e: Exception) {
                Logger.log(Config.logTag, "Unable to execute event string: $eventKey", e)
            }
        }
    }
}
