package o;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.listeners.DocumentListener;

/**
 * Stand-in for the PDF library's public API (not served), under the name that the app's viewer (ShowPdfFragment) uses:
 * the grid of page thumbnails, shown over the pages. Without the rendering engine it draws no
 * thumbnails; it keeps the document that it is given and shows and hides itself.
 */
public class _parseNumber2 extends FrameLayout implements DocumentListener {
    /** Told the page whose thumbnail was tapped. */
    public interface OnPageClickListener {
        void onPageClick(_parseNumber2 pageThumbnailGrid, int pageIndex);
    }

    private OnPageClickListener onPageClickListener;
    private PdfDocument document;

    public _parseNumber2(Context context) {
        super(context);
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        onPageClickListener = listener;
    }

    public void setDocument(PdfDocument document, PdfConfiguration configuration) {
        this.document = document;
    }

    public boolean isDisplayed() {
        return getVisibility() == View.VISIBLE;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.INVISIBLE);
    }
}
