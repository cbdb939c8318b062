/*
 * Parses a nav doc whose toolbar holds one segmented control with two elements, lets
 * ToolbarHelper.populate add its views to a themed FrameLayout, then clicks the second segment.
 * The JSON uses unquoted keys and single quotes, so the app's ObjectMapper has to accept that
 * lenient syntax. Both elements have empty on lists, so the segments carry no events and the test
 * looks only at selection.
 */
package o;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.ObjectMapperFactory;
import com.prirero.android.utils.RenderValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import widget.SegmentedControl;

// A nav's toolbar segments, built as NavFrg builds them; a tap selects the tapped segment
// (o.DismissEventClickListener) and clears the first.
@RunWith(RobolectricTestRunner.class)
public class ToolbarSegmentTest {
  @Test
  public void tappingASegmentSelectsIt() throws Exception {
    NavDoc doc = ObjectMapperFactory.getObjectMapper().readValue(
        "{_id: 'home', toolbar: [{type: 'segmented_control', elements: [{title: 'Day 1', on: []}, {title: 'Day 2', on: []}]}]}",
        NavDoc.class);
    FrameLayout toolbar = new FrameLayout(new ContextThemeWrapper(
        RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light));

    ToolbarHelper.populate(doc, new RenderValues(), toolbar, new Fragment());
    // The control is taken as the toolbar's first child, so a view added ahead of it would break
    // this cast.
    SegmentedControl control = (SegmentedControl) toolbar.getChildAt(0);
    control.segments.get(1).performClick();

    assertTrue(control.segments.get(1).isSelected());
    assertFalse(control.segments.get(0).isSelected());
  }
}
