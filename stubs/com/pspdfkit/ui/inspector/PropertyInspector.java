package com.pspdfkit.ui.inspector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import o.InspectorLayout;
import o.PropertyInspectorView;

/**
 * Stand-in for the PDF library's public API (not served): the property inspector, a titled column
 * of rows (colour, thickness, ...) that an inspector controller fills for a tool or an annotation.
 * Written from the tree's calls: the rows stand in the tree's own o.InspectorLayout, which draws the
 * item decorations handed in (the tree's InspectorDividerDecoration); under the tree's names, read
 * is the list of decorations and AudioAttributesCompatParcelizer the rows.
 */
public class PropertyInspector extends LinearLayout {
    private final TextView title;
    private final InspectorLayout rows;
    public final List<read> read = new ArrayList<>();
    public final List<PropertyInspectorView> AudioAttributesCompatParcelizer = new ArrayList<>();

    public PropertyInspector(Context context) {
        super(context);
        setOrientation(VERTICAL);
        title = new TextView(context);
        rows = new InspectorLayout(context, this);
        addView(title);
        addView(rows);
    }

    /** Adds an item decoration (once). */
    public void IconCompatParcelizer(read decoration) {
        if (!read.contains(decoration)) {
            read.add(decoration);
            rows.requestLayout();
        }
    }

    /** Replaces the rows by the given views. */
    public void setInspectorViews(List<PropertyInspectorView> views, boolean animate) {
        rows.removeAllViews();
        AudioAttributesCompatParcelizer.clear();
        AudioAttributesCompatParcelizer.addAll(views);
        for (PropertyInspectorView view : views) {
            rows.addView(view.getView());
        }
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
}
