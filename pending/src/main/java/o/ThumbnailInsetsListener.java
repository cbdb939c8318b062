package o;

import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

/**
 * Forwards each inset dispatch, with the values captured at construction, to
 * ThumbnailBarHost.applyWindowInsets and hands its result back to the view system as the consumed
 * insets.
 */
public final class ThumbnailInsetsListener implements View.OnApplyWindowInsetsListener {
    private ThumbnailBarHost host;
    private FrameLayout.LayoutParams layoutParams;
    private int insetMode;
    private PdfStaticThumbnailBar thumbnailBar;

    public ThumbnailInsetsListener(ThumbnailBarHost host, FrameLayout.LayoutParams layoutParams, int insetMode, PdfStaticThumbnailBar thumbnailBar) {
        this.host = host;
        this.layoutParams = layoutParams;
        this.insetMode = insetMode;
        this.thumbnailBar = thumbnailBar;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        return ThumbnailBarHost.applyWindowInsets(host, layoutParams, insetMode, thumbnailBar, insets);
    }
}
