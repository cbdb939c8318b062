package o;

import android.view.View;

import com.google.android.flexbox.FlexItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A class to represent a single line in a flex container.
 */
public final class FlexLine {
    public int firstIndex;

    public int lastIndex;

    public int mainSize;

    public int crossSize;

    public int totalLength;

    public int itemCount;

    float weight;

    float totalFlexGrow;

    public int itemIndex;

    // The left coordinate of a flex line.
    public int left = Integer.MAX_VALUE;

    // The top coordinate of a flex line.
    public int top = Integer.MAX_VALUE;

    // The right coordinate of a flex line.
    public int right = Integer.MIN_VALUE;

    // The bottom coordinate of a flex line.
    public int bottom = Integer.MIN_VALUE;

    int lineNumber;

    boolean wrap;

    boolean dirty;

    public int maxMainSize;

    /**
     * Starts empty and is never null.
     */
    List<Integer> indices = new ArrayList<>();

    /**
     * Package-private, so only code in package o creates lines.
     */
    FlexLine() {
    }

    /**
     * Extends the boundaries of the flex line so that they cover the given flex item together
     * with its margins and the given extra offsets.
     *
     * @param view   flex item
     * @param margin extra offset on the left side
     */
    public final void updateBounds(View view, int margin, int padding, int right, int bottom) {
        FlexItem lp = (FlexItem) view.getLayoutParams();
        // left and top start at MAX_VALUE and right and bottom at MIN_VALUE, so the first call
        // takes this item's edges and later calls only widen them. Example: view left 50,
        // margin-left 8 and margin 2 give left = min(MAX_VALUE, 40) = 40.
        this.left = Math.min(this.left, view.getLeft() - lp.getMarginLeft() - margin);
        this.top = Math.min(this.top, view.getTop() - lp.getMarginTop() - padding);
        // The right and bottom parameters shadow the fields, so this.right and this.bottom are the
        // stored bounds.
        this.right = Math.max(this.right, view.getRight() + lp.getMarginRight() + right);
        this.bottom = Math.max(this.bottom, view.getBottom() + lp.getMarginBottom() + bottom);
    }
}
