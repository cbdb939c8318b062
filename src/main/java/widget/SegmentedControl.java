package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of segments of which one is selected at a time; the toolbar fills it from a nav's
 * segmented-control item.
 */
public class SegmentedControl extends LinearLayout {
  public final List<Segment> segments = new ArrayList<>();

  public SegmentedControl(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Selects segment and clears the selection of every other segment. */
  public void selectSegment(Segment segment) {
    for (Segment each : segments) {
      each.setSelected(each == segment);
    }
  }

  /** One segment: its title, centred. Its selected state reaches the title. */
  public static class Segment extends FrameLayout {
    public final TextView titleView;

    public Segment(Context context, String title) {
      super(context);
      titleView = new TextView(context);
      titleView.setText(title);
      titleView.setGravity(Gravity.CENTER);
      addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
  }
}
