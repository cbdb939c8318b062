/*
 * Click listener that holds a static thumbnail bar and one thumbnail item, and on click passes
 * both to PdfStaticThumbnailBar.read.
 */
package o;

import android.view.View;

import com.pspdfkit.framework.ThumbnailItem;
import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

public final class ThumbnailBarClickListener implements View.OnClickListener {
    private PdfStaticThumbnailBar bar;
    private ThumbnailItem thumbnail;

    public ThumbnailBarClickListener(PdfStaticThumbnailBar pdfStaticThumbnailBar, ThumbnailItem thumbnailItem) {
        this.bar = pdfStaticThumbnailBar;
        this.thumbnail = thumbnailItem;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored; only the pair captured at construction is used.
        PdfStaticThumbnailBar.read(this.bar, this.thumbnail);
    }
}
