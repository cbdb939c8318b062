package com.pspdfkit.framework;

import com.pspdfkit.framework.views.document.editor.PageThumbnailHolder;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.functions.BiConsumer;

/**
 * Stand-in for the PDF library's internals (not served): takes a thumbnail render of the grid
 * (ThumbnailGridAdapter): a rendered page goes into its holder while the holder still shows that
 * page, a failed render is logged; either way the grid renders its next queued thumbnail.
 */
final class ThumbnailRenderedConsumer implements BiConsumer<ThumbnailTransitionDrawable, Throwable> {
    private final ThumbnailGridAdapter adapter;
    private final PageThumbnailHolder viewHolder;
    private final int position;

    ThumbnailRenderedConsumer(ThumbnailGridAdapter adapter, PageThumbnailHolder viewHolder, int position) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void accept(ThumbnailTransitionDrawable drawable, Throwable error) {
        if (drawable != null) {
            if (Integer.valueOf(position).equals(viewHolder.getThumbnailView().getTag())) {
                viewHolder.getThumbnailView().setThumbnailDrawable(drawable);
            }
        } else {
            PdfLog.e("PSPDFKit.ThumbnailGrid", error, "Failed to render thumbnail of page " + position);
        }
        adapter.renderNextThumbnail();
    }
}
