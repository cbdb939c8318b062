/*
 * Linear layout manager whose smooth scrolls use SlowSmoothScroller, which sets the time per pixel
 * to 100 divided by densityDpi; at 480 dpi that is about 0.208 ms per pixel.
 */
package o;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothScrollLayoutManager extends LinearLayoutManager {
    // The reverse-layout flag is ignored; layout is never reversed.
    public SmoothScrollLayoutManager(Context context, int i, boolean z) {
        super(context, i, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int i) {
        // A new scroller is made for each call, and its target is set before startSmoothScroll.
        SlowSmoothScroller smoothScroller = new SlowSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(i);
        startSmoothScroll(smoothScroller);
    }
}
