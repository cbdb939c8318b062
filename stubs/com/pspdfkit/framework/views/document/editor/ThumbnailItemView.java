package com.pspdfkit.framework.views.document.editor;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the PDF library's internals (not served): a page thumbnail of the document editor's
 * grid (PageThumbnailHolder): selected pages show selected, a dragged page is lifted.
 */
public class ThumbnailItemView extends FrameLayout {
    public ThumbnailItemView(Context context) {
        super(context);
    }

    public void setPageSelected(boolean selected) {
        setSelected(selected);
        setActivated(selected);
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
