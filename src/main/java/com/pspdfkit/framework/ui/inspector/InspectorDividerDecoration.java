/*
 * Draws the theme's list divider under the header, preview and picker entries of a property
 * inspector. getItemOffsets reserves space below each such entry equal to the divider's intrinsic
 * height. onDrawOver paints the divider into that space across the parent's width minus its
 * padding. When the theme supplies no divider, no space is reserved and nothing is drawn.
 */
package com.pspdfkit.framework.ui.inspector;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.pspdfkit.ui.inspector.PropertyInspector;

import shared.HeaderInspectorItem;
import o.PropertyInspectorView;
import shared.PickerInspectorItem;
import shared.PreviewInspectorItem;

public class InspectorDividerDecoration extends PropertyInspector.read {

    private Drawable divider;

    public InspectorDividerDecoration(Context context, AttributeSet attrs) {
        // Reads android.R.attr.listDivider from the theme; the drawable may be null, which the
        // other methods check.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        this.divider = a.getDrawable(0);
        a.recycle();
    }

    private boolean shouldDrawDivider(PropertyInspectorView holder) {
        return holder instanceof HeaderInspectorItem
                || holder instanceof PreviewInspectorItem
                || holder instanceof PickerInspectorItem;
    }

    @Override
    public void getItemOffsets(Rect outRect, PropertyInspectorView viewHolder, PropertyInspector parent) {
        super.getItemOffsets(outRect, viewHolder, parent);
        if(this.divider == null) {
            return;
        }

        if(!this.shouldDrawDivider(viewHolder)) {
            return;
        }

        // Only the bottom is set, so the gap falls below the entry, where onDrawOver paints.
        outRect.bottom = this.divider.getIntrinsicHeight();
    }

    @Override
    public void onDrawOver(Canvas c, PropertyInspector parent) {
        if(this.divider == null) {
            // Without a divider the parent's drawing runs; with one, the parent's drawing is not
            // called.
            super.onDrawOver(c, parent);
            return;
        }

        int left = parent.getPaddingLeft();
        // Left and right respect the parent's padding, so the divider spans the content width.
        int right = parent.getWidth() - parent.getPaddingRight();
        // Every qualifying entry gets a divider.
        for (int i = 0; i < parent.inspectorViews.size(); i++) {
            PropertyInspectorView holder = parent.inspectorViews.get(i);
            if(!this.shouldDrawDivider(holder)) {
                continue;
            }

            // The divider sits just under the view. For example, a bottom of 120 and an
            // intrinsic height of 2 give bounds from 120 to 122.
            int top = holder.getView().getBottom();
            int bottom = top + this.divider.getIntrinsicHeight();
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(c);
        }

    }
}
