/*
 * Inflates the toolbar segmented control through its generated binding and gives it three
 * segments. It then selects two in turn and checks that only the last one, and its title view,
 * stay selected.
 */
package widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.prirero.android.databinding.SegmentedcontrolToolbarBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// A nav's toolbar segmented control, inflated through its binding, keeps one segment selected.
@RunWith(RobolectricTestRunner.class)
public class HomeToolbarSegmentedControlTest {
  @Test
  public void selectingASegmentClearsTheOthers() {
    LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
        RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light));
    SegmentedControl control = SegmentedcontrolToolbarBinding.inflate(inflater).segmentedControl;
    // Each segment goes both into the public segments list, which the assertions read, and into
    // the view hierarchy as a child.
    for (String title : new String[] {"Day 1", "Day 2", "Day 3"}) {
      SegmentedControl.Segment segment = new SegmentedControl.Segment(control.getContext(), title);
      control.segments.add(segment);
      control.addView(segment);
    }

    control.selectSegment(control.segments.get(1));
    control.selectSegment(control.segments.get(2));

    assertFalse(control.segments.get(1).isSelected());
    assertTrue(control.segments.get(2).isSelected());
    assertTrue(control.segments.get(2).titleView.isSelected());
  }
}
