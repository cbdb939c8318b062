package o;

import android.content.Context;
import android.widget.FrameLayout;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the app's viewer (ShowPdfFragment) uses:
 * the thumbnail bar under the pages. Without the rendering engine it draws no thumbnails; it keeps
 * the document that it is given.
 */
public class _matchNull extends FrameLayout {
    /** Told the page whose thumbnail was tapped. */
    public interface OnPageChangedListener {
        void onPageChanged(_matchNull thumbnailBar, int pageIndex);
    }

    /** The bar's controller, which hands the viewer the bar's document listener. */
    public final calcHash AudioAttributesCompatParcelizer = new calcHash();
    private OnPageChangedListener onPageChangedListener;
    private PdfDocument document;

    public _matchNull(Context context) {
        super(context);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        onPageChangedListener = listener;
    }

    public void setDocument(PdfDocument document, PdfConfiguration configuration) {
        this.document = document;
    }
}
