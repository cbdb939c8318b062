package o;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.core.view.WindowInsetsCompat;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

/**
 * Stand-in for the PDF library's public API (not served), shown by the app's viewer (ShowPdfFragment):
 * the thumbnail bar under the pages. It shows its static mode (PdfStaticThumbnailBar), whose
 * thumbnails are plain placeholders without the rendering engine, and keeps it above the system
 * bars (ThumbnailInsetsListener).
 */
public class PdfThumbnailBar extends FrameLayout {
    /** Told the page whose thumbnail was tapped. */
    public interface OnPageChangedListener {
        void onPageChanged(PdfThumbnailBar thumbnailBar, int pageIndex);
    }

    /** The bar's controller, which hands the viewer the bar's document listener. */
    public final PdfThumbnailBarController thumbnailBarController;
    private final PdfStaticThumbnailBar staticBar;
    private OnPageChangedListener onPageChangedListener;

    public PdfThumbnailBar(Context context) {
        super(context);
        staticBar = new PdfStaticThumbnailBar(context);
        thumbnailBarController = staticBar;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                staticBar.getThumbnailHeight(), Gravity.BOTTOM);
        addView(staticBar, params);
        setOnApplyWindowInsetsListener(new ThumbnailInsetsListener(this, params, Gravity.BOTTOM, staticBar));
        staticBar.setOnPageChangedListener((bar, pageIndex) -> {
            if (onPageChangedListener != null) {
                onPageChangedListener.onPageChanged(this, pageIndex);
            }
        });
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        onPageChangedListener = listener;
    }

    public void setDocument(PdfDocument document, PdfConfiguration configuration) {
        staticBar.setDocument(document, configuration);
    }

    /** The bar sits at the given edge, above the system bar's inset there. */
    public static WindowInsets applyWindowInsets(PdfThumbnailBar host, FrameLayout.LayoutParams params,
            int gravity, PdfStaticThumbnailBar bar, WindowInsets insets) {
        params.gravity = gravity;
        params.bottomMargin = insets.getSystemWindowInsetBottom();
        bar.setLayoutParams(params);
        return insets;
    }

    public static WindowInsetsCompat apply(PdfThumbnailBar host, FrameLayout.LayoutParams params,
            int gravity, PdfStaticThumbnailBar bar, WindowInsetsCompat insets) {
        WindowInsets platformInsets = insets.toWindowInsets();
        if (platformInsets != null) {
            applyWindowInsets(host, params, gravity, bar, platformInsets);
        }
        return insets;
    }
}
