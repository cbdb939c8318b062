/*
 * Lays out property inspector item views in one vertical column, leaving room around each child
 * for the offsets that the inspector's item decorations request. onMeasure and onLayout both get a
 * child's summed offsets from computeDecorationInsets into the shared decorationInsets rect, so
 * that rect only ever holds the offsets of the child last passed in. dispatchDraw lets the same
 * decorations paint under and over the children.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.pspdfkit.ui.inspector.PropertyInspector;

import java.util.Iterator;

public final class InspectorLayout extends ViewGroup {
    private final PropertyInspector inspector;
    private final Rect decorationInsets = new Rect();
    private final Rect itemOffsets = new Rect();
    public int verticalInsetSum = 0;

    public InspectorLayout(Context context, PropertyInspector propertyInspector) {
        super(context);
        this.inspector = propertyInspector;
    }

    @Override // android.view.ViewGroup
    protected final void dispatchDraw(Canvas canvas) {
        // Decorations draw in two passes around the children: onDraw runs before
        // super.dispatchDraw so its output lies beneath them, and onDrawOver runs after so its
        // output lies on top.
        Iterator<PropertyInspector.read> it = this.inspector.read.iterator();
        while (it.hasNext()) {
            it.next().onDraw(canvas, this.inspector);
        }
        super.dispatchDraw(canvas);
        Iterator<PropertyInspector.read> it2 = this.inspector.read.iterator();
        while (it2.hasNext()) {
            it2.next().onDrawOver(canvas, this.inspector);
        }
    }

    @Override // android.view.ViewGroup
    protected final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int childCount = getChildCount();
        // Children stack top to bottom in index order. Example: padding top 8, top margin 4,
        // decoration top 2, height 40 and decoration bottom 2 place the child from y 14 to 54, and
        // the next child starts from 56.
        for (int i5 = 0; i5 < childCount; i5++) {
            View childAt2 = getChildAt(i5);
            computeDecorationInsets(childAt2, this.decorationInsets);
            int i6 = this.decorationInsets.left + left + 0;
            int i7 = top + 0;
            if (childAt2.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) childAt2.getLayoutParams();
                i6 += marginLayoutParams.leftMargin;
                i7 += marginLayoutParams.topMargin;
            }
            int i8 = i7 + this.decorationInsets.top;
            childAt2.layout(i6, i8, childAt2.getMeasuredWidth() + i6, childAt2.getMeasuredHeight() + i8);
            top = i8 + childAt2.getMeasuredHeight() + this.decorationInsets.bottom;
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    protected final void onMeasure(int i, int i2) {
        int size;
        int size2 = View.MeasureSpec.getSize(i2);
        int size3 = View.MeasureSpec.getSize(i);
        int paddingLeft = getPaddingLeft() + getPaddingRight();
        // Unless the width mode equals 1073741824, the width is the widest child plus its
        // horizontal decoration offsets, never less than the horizontal padding; otherwise the
        // spec size is used as is.
        if (View.MeasureSpec.getMode(i) != 1073741824) {
            size = paddingLeft;
            for (int i3 = 0; i3 < getChildCount(); i3++) {
                View childAt = getChildAt(i3);
                measureChild(childAt, i, paddingLeft, i2, 0);
                // decorationInsets holds this child's offsets only because measureChild has just
                // recomputed them, so this read must come after that call.
                size = Math.max(size, childAt.getMeasuredWidth() + this.decorationInsets.left + this.decorationInsets.right);
            }
        } else {
            size = size3;
        }
        if (View.MeasureSpec.getMode(i2) != 1073741824) {
            int paddingTop = getPaddingTop() + getPaddingBottom();
            this.verticalInsetSum = 0;
            for (int i5 = 0; i5 < getChildCount(); i5++) {
                View childAt2 = getChildAt(i5);
                // Passing the running paddingTop as used height shrinks each child's available
                // height by everything stacked above it; verticalInsetSum is reset and rebuilt
                // only on passes where the height is not fixed.
                measureChild(childAt2, i, paddingLeft, i2, paddingTop);
                paddingTop = paddingTop + childAt2.getMeasuredHeight() + this.decorationInsets.top + this.decorationInsets.bottom;
                this.verticalInsetSum += this.decorationInsets.top + this.decorationInsets.bottom;
            }
            size2 = paddingTop;
        }
        setMeasuredDimension(size, size2);
    }

    // Sums the offsets that all item decorations of the inspector request for the given view.
    private void computeDecorationInsets(View view, Rect rect) {
        // Cleared first because the rect is reused across children; with no decorations the result
        // is all zeros.
        rect.set(0, 0, 0, 0);
        // Every child must be a PropertyInspectorView, or this cast throws ClassCastException.
        PropertyInspectorView itemView = (PropertyInspectorView) view;
        Iterator<PropertyInspector.read> it = this.inspector.read.iterator();
        while (it.hasNext()) {
            // Reset before each decoration so one that sets nothing adds zero instead of repeating
            // the previous decoration's offsets.
            this.itemOffsets.set(0, 0, 0, 0);
            it.next().getItemOffsets(this.itemOffsets, itemView, this.inspector);
            rect.left += this.itemOffsets.left;
            rect.top += this.itemOffsets.top;
            rect.right += this.itemOffsets.right;
            rect.bottom += this.itemOffsets.bottom;
        }
    }

    /**
     * Measures a child after taking the used space, its margins and its decoration offsets off the
     * parent's specs, and leaves decorationInsets holding this child's offsets for the caller.
     * Example: used width 16, margins 4 and 4 and decoration offsets 2 and 2 pass 28 to
     * getChildMeasureSpec.
     */
    private void measureChild(View view, int i, int i2, int i3, int i4) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        computeDecorationInsets(view, this.decorationInsets);
        int i5 = i2 + 0;
        int i6 = i4 + 0;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            i5 = i5 + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            i6 = i6 + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
        }
        view.measure(getChildMeasureSpec(i, i5 + this.decorationInsets.left + this.decorationInsets.right, layoutParams.width), getChildMeasureSpec(i3, this.decorationInsets.top + this.decorationInsets.bottom + i6, layoutParams.height));
    }
}
