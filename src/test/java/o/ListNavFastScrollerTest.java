/*
 * Checks the list layout's fast scroller against a 100-row sectioned adapter. The test inflates
 * the layout, binds the scroller to the list and lays the root out at a fixed 480x800. It then
 * presses the handle at the scroller's bottom edge and lays out again. The assertions expect three
 * things: the last row is visible, the bubble is shown with that row's section, and the handle
 * rests at the end of its track.
 */
package o;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirero.android.databinding.FragmentListNavBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Dragging the list screen's fast-scroll handle scrolls the list, and the bubble names the section.
@RunWith(RobolectricTestRunner.class)
public class ListNavFastScrollerTest {
  /** 100 rows in sections of ten. */
  static final class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
      implements SectionTitleProvider {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // Each row is 100 pixels tall, so the 100 rows span 10000 pixels, far more than the
      // 800-pixel root, which leaves the scroller a real range to map onto.
      TextView row = new TextView(parent.getContext());
      row.setHeight(100);
      return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      ((TextView) holder.itemView).setText("Row " + position);
    }

    @Override
    public int getItemCount() {
      return 100;
    }

    @Override
    public String getSectionTitle(int position) {
      // Integer division groups ten rows per section, so positions 0 to 9 give Section 0 and
      // position 99 gives Section 9, the title expected at the end.
      return "Section " + position / 10;
    }
  }

  @Test
  public void draggingTheHandleToTheEndShowsTheLastRowAndItsSection() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FragmentListNavBinding binding = FragmentListNavBinding.inflate(LayoutInflater.from(
        new ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light)));
    activity.setContentView(binding.getRoot());
    binding.list.setLayoutManager(new LinearLayoutManager(activity));
    binding.list.setAdapter(new SectionedAdapter());
    binding.fastScroller.setRecyclerView(binding.list);
    binding.fastScroller.setVisibility(View.VISIBLE);
    layOut(binding.getRoot());

    // Children are taken by index, 1 as the handle and 0 as the bubble, so reordering the
    // scroller's children breaks these casts and lookups.
    View handle = binding.fastScroller.getChildAt(1);
    TextView bubble = (TextView) binding.fastScroller.getChildAt(0);
    int[] location = new int[2];
    binding.fastScroller.getLocationOnScreen(location);
    // The touch Y is the scroller's top on screen plus its height, its bottom edge; a scroller at
    // y=0 with height 800 is pressed at 800.
    float end = location[1] + binding.fastScroller.getHeight();
    long now = SystemClock.uptimeMillis();
    // Only ACTION_DOWN is sent, with no move or up, so the assertions rely on the press alone
    // moving the list and the handle.
    handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, end, 0));
    // A second layout pass lets the scroll reach the list's children before the visible range is
    // read.
    layOut(binding.getRoot());

    assertEquals(99, ((LinearLayoutManager) binding.list.getLayoutManager()).findLastVisibleItemPosition());
    assertEquals("Section 9", bubble.getText().toString());
    assertEquals(View.VISIBLE, bubble.getVisibility());
    // The handle's top must sit one handle height above the scroller's bottom; the 0.5 delta
    // absorbs float rounding.
    assertEquals(binding.fastScroller.getHeight() - handle.getHeight(), handle.getY(), 0.5f);
  }

  /**
   * Without an exact measure and layout the views keep zero size, so there would be no rows and no
   * track to scroll along.
   */
  private static void layOut(View root) {
    root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 480, 800);
  }
}
