package com.pspdfkit.ui.inspector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pspdfkit.framework.ResizableContent;

import java.util.ArrayList;
import java.util.List;

import o.InspectorLayout;
import o.PropertyInspectorView;

/**
 * Stand-in for the PDF library's public API (not served): the property inspector, a titled column
 * of rows (colour, thickness, ...) that an inspector controller fills for a tool or an annotation.
 * Written from the tree's calls: the rows stand in the tree's own o.InspectorLayout, which draws the
 * item decorations handed in (the tree's InspectorDividerDecoration); under the tree's name, read
 * is the list of decorations; inspectorViews are the rows and cancelOnTouchOutside whether a touch
 * outside cancels it; the nested CancelListener hears it cancelled.
 */
public class PropertyInspector extends LinearLayout implements ResizableContent {
    private final TextView title;
    private final InspectorLayout rows;
    public final List<read> read = new ArrayList<>();
    public final List<PropertyInspectorView> inspectorViews = new ArrayList<>();
    public boolean cancelOnTouchOutside;
    private CancelListener cancelListener;

    public PropertyInspector(Context context) {
        super(context);
        setOrientation(VERTICAL);
        title = new TextView(context);
        rows = new InspectorLayout(context, this);
        addView(title);
        addView(rows);
    }

    /** Adds an item decoration (once). */
    public void addItemDecoration(read decoration) {
        if (!read.contains(decoration)) {
            read.add(decoration);
            rows.requestLayout();
        }
    }

    /** Replaces the rows by the given views. */
    public void setInspectorViews(List<PropertyInspectorView> views, boolean animate) {
        rows.removeAllViews();
        inspectorViews.clear();
        inspectorViews.addAll(views);
        for (PropertyInspectorView view : views) {
            rows.addView(view.getView());
        }
    }

    /** Sets the listener that hears the inspector cancelled (null: none). */
    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /** Keeps the rows clear of a bottom inset of the given height, unless they draw under it. */
    public void setBottomInset(int bottomInset, boolean drawUnderInset) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), drawUnderInset ? 0 : bottomInset);
    }

    /** The height of the title and every row at its largest. */
    @Override
    public int getMaximumHeight() {
        int height = title.getMeasuredHeight() + getPaddingBottom();
        for (PropertyInspectorView view : inspectorViews) {
            height += view.getPropertyInspectorMaxHeight();
        }
        return height;
    }

    /** The height of the title and every row at the height it suggests. */
    @Override
    public int getSuggestedHeight() {
        int height = title.getMeasuredHeight() + getPaddingBottom();
        for (PropertyInspectorView view : inspectorViews) {
            height += view.getSuggestedHeight();
        }
        return height;
    }

    @Override
    public boolean isResizable() {
        return true;
    }

    /** Whether a touch outside the shown inspector cancels it. */
    public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    /** Resets the inspector before it is refilled or closed: the focus leaves its rows. */
    public void write() {
        clearFocus();
    }

    /** The view's state, public as the library's inspector has it (its holders save it). */
    @Override
    public android.os.Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    public void onRestoreInstanceState(android.os.Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    public void setTitle(int titleRes) {
        title.setText(titleRes);
    }

    /** An item decoration of the inspector's rows: offsets around a row, drawing under and over them. */
    public abstract static class read {
        public void getItemOffsets(Rect outRect, PropertyInspectorView item, PropertyInspector parent) {
            outRect.set(0, 0, 0, 0);
        }

        public void onDraw(Canvas canvas, PropertyInspector parent) {
        }

        public void onDrawOver(Canvas canvas, PropertyInspector parent) {
        }
    }

    /** Hears the inspector cancelled. */
    public interface CancelListener {
        void write(PropertyInspector inspector);
    }
}
