package o;

import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

/**
 * Forwards each inset dispatch, with the values captured at construction, to
 * ThumbnailBarHost.applyWindowInsets and hands its result back to the view system as the consumed
 * insets. Each insets change is passed, with the values captured at construction, to
 * ThumbnailInsetsHandler.apply, whose result is returned unchanged.
 */
public final class ThumbnailInsetsListener implements View.OnApplyWindowInsetsListener, OnApplyWindowInsetsListener {
    private PdfThumbnailBar host;
    private FrameLayout.LayoutParams layoutParams;
    private int insetMode;
    private PdfStaticThumbnailBar thumbnailBar;

    public ThumbnailInsetsListener(PdfThumbnailBar host, FrameLayout.LayoutParams layoutParams, int insetMode, PdfStaticThumbnailBar thumbnailBar) {
        this.host = host;
        this.layoutParams = layoutParams;
        this.insetMode = insetMode;
        this.thumbnailBar = thumbnailBar;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        return PdfThumbnailBar.applyWindowInsets(host, layoutParams, insetMode, thumbnailBar, insets);
    }

    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      return PdfThumbnailBar.apply(this.host, this.layoutParams, this.insetMode, this.thumbnailBar, insets);
    }
}
