/*
 * Window insets listener that passes each insets dispatch, together with the stored thumbnail bar,
 * to PdfStaticThumbnailBar.apply.
 */
package app;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

public final class ThumbnailBarInsetsListener implements OnApplyWindowInsetsListener {
    private PdfStaticThumbnailBar thumbnailBar;

    public ThumbnailBarInsetsListener(PdfStaticThumbnailBar pdfStaticThumbnailBar) {
        this.thumbnailBar = pdfStaticThumbnailBar;
    }

    /**
     * The view argument is ignored, so only the bar given to the constructor receives the insets,
     * whichever view they were dispatched to.
     */
    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The insets returned by PdfStaticThumbnailBar.apply are passed back to the caller unchanged
        // here.
        return PdfStaticThumbnailBar.apply(this.thumbnailBar, insets);
    }
}
