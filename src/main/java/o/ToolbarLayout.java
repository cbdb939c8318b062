package o;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The toolbar's row of items. Items are added as children; a spacer added to {@link #spacers}
 * takes its place in the row after the items added before it. A flexible space takes the width
 * that the items leave.
 */
public class ToolbarLayout extends LinearLayout {
    public final List<View> spacers = new ArrayList<View>() {
        @Override
        public boolean add(View spacer) {
            addView(spacer);
            return super.add(spacer);
        }
    };
    public boolean hasFlexibleSpace;

    public ToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** A gap of a fixed width in dp. */
    public static class FixedSpace extends View {
        public FixedSpace(Context context, int width) {
            super(context);
            setLayoutParams(new LayoutParams((int) DeviceUtils.dpToPx(width), LayoutParams.MATCH_PARENT));
        }
    }

    /** A gap that grows to fill the free width. */
    public static class FlexibleSpace extends View {
        public FlexibleSpace(Context context) {
            super(context);
            setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }
}
