package com.pspdfkit.ui.inspector;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import o.PropertyInspectorView;

/**
 * Stand-in for the PDF library's public API (not served): the property inspector, a titled column
 * of rows (colour, thickness, ...) that an inspector controller fills for a tool or an annotation.
 * Written from the tree's calls; rows are parted by the divider handed in.
 */
public class PropertyInspector extends LinearLayout {
    private final TextView title;
    private final LinearLayout rows;
    private read divider;

    public PropertyInspector(Context context) {
        super(context);
        setOrientation(VERTICAL);
        title = new TextView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(VERTICAL);
        addView(title);
        addView(rows);
    }

    /** The divider drawn between rows. */
    public void IconCompatParcelizer(read divider) {
        this.divider = divider;
    }

    /** Replaces the rows by the given views. */
    public void setInspectorViews(List<PropertyInspectorView> views, boolean animate) {
        rows.removeAllViews();
        for (PropertyInspectorView view : views) {
            if (rows.getChildCount() > 0 && divider != null) {
                View line = new View(getContext());
                rows.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, divider.height));
            }
            rows.addView(view.getView());
        }
    }

    public void setTitle(int titleRes) {
        title.setText(titleRes);
    }

    /** The divider between an inspector's rows: a line of the given height in pixels. */
    public static class read {
        final int height;

        public read(float density) {
            height = Math.max(1, Math.round(density));
        }
    }
}
