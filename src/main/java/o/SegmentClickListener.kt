package o

import android.view.View
import androidx.fragment.app.Fragment
import widget.SegmentedControl

/**
 * A tap on a toolbar segment: the segment becomes the selected one of its control, then the
 * segment's events run.
 */
class SegmentClickListener(
    private val segment: SegmentedControl.Segment,
    events: List<String>,
    fragment: Fragment
) : View.OnClickListener {
    private val eventListener = EventClickListener(events, fragment)

    override fun onClick(v: View) {
        (segment.parent as SegmentedControl).selectSegment(segment)
        eventListener.onClick(v)
    }
}
