package com.pspdfkit.framework.views.document.editor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * Stand-in for the PDF library's internals (not served): a page thumbnail of the grid (the document
 * editor's too, PageThumbnailHolder): the page's image over its label; a highlighted page (the
 * current one) shows activated, selected pages show selected, a dragged page is lifted.
 */
public class ThumbnailItemView extends FrameLayout {
    private final ImageView thumbnailView;
    private final TextView labelView;

    public ThumbnailItemView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        thumbnailView = new ImageView(context);
        column.addView(thumbnailView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        labelView = new TextView(context);
        column.addView(labelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(column);
    }

    public ImageView getThumbnailView() {
        return thumbnailView;
    }

    public Drawable getThumbnailDrawable() {
        return thumbnailView.getDrawable();
    }

    public void setThumbnailDrawable(Drawable drawable) {
        thumbnailView.setImageDrawable(drawable);
    }

    public void setItemLabelText(String text) {
        labelView.setText(text);
    }

    /** The label's text appearance (a style resource; 0 keeps the current one). */
    public void setItemLabelStyle(int styleResId) {
        if (styleResId != 0) {
            TextViewCompat.setTextAppearance(labelView, styleResId);
        }
    }

    /** The label's background (a drawable resource; 0 for none). */
    public void setItemLabelBackground(int backgroundResId) {
        labelView.setBackgroundResource(backgroundResId);
    }

    public void setHighlighted(boolean highlighted) {
        setActivated(highlighted);
    }

    public void setPageSelected(boolean selected) {
        setSelected(selected);
    }

    public void startDrag() {
        setScaleX(1.05f);
        setScaleY(1.05f);
    }

    public void stopDrag() {
        setScaleX(1f);
        setScaleY(1f);
    }
}
