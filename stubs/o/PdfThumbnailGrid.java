package o;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.DocumentContext;
import com.pspdfkit.framework.ResourceUtils;
import com.pspdfkit.framework.ThumbnailGridAdapter;
import com.pspdfkit.framework.views.document.editor.ThumbnailGridRecyclerView;
import com.pspdfkit.framework.views.document.editor.ThumbnailLabelStyle;
import com.pspdfkit.framework.views.document.editor.ThumbnailSelectionController;
import com.pspdfkit.listeners.DocumentListener;

/**
 * Stand-in for the PDF library's public API (not served), shown by the app's viewer (ShowPdfFragment):
 * the grid of page thumbnails, shown over the pages. Its pages are
 * ThumbnailGridAdapter over the document it is given, in columns; a tap on a page reports it. The
 * grid opens no document editor (page editing is not licensed), so a long press, a selection or a
 * drag of its pages starts nothing. Without the rendering engine no thumbnail is drawn.
 */
public class PdfThumbnailGrid extends FrameLayout implements DocumentListener {
    /** Told the page whose thumbnail was tapped. */
    public interface OnPageClickListener {
        void onPageClick(PdfThumbnailGrid pageThumbnailGrid, int pageIndex);
    }

    private static final int COLUMNS = 3;

    private final ThumbnailGridRecyclerView recyclerView;
    private OnPageClickListener onPageClickListener;
    private PdfDocument document;

    public PdfThumbnailGrid(Context context) {
        super(context);
        recyclerView = new ThumbnailGridRecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        onPageClickListener = listener;
    }

    public void setDocument(PdfDocument document, PdfConfiguration configuration) {
        this.document = document;
        recyclerView.setAdapter(document instanceof DocumentContext
                ? new ThumbnailGridAdapter(getContext(), (DocumentContext) document, new ThumbnailLabelStyle(0, 0),
                        new GridListener(), new ThumbnailSelectionController(), configuration,
                        ResourceUtils.dpToPx(getContext(), 96), true, true)
                : null);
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

    /** Reports a tapped page; the editor's gestures start nothing here (see above). */
    private final class GridListener implements ThumbnailGridRecyclerView.ThumbnailGridListener {
        @Override
        public void onPageClick(int position) {
            if (onPageClickListener != null) {
                onPageClickListener.onPageClick(PdfThumbnailGrid.this, position);
            }
        }

        @Override
        public void onPageLongClick(int position) {
        }

        @Override
        public void onPageSelectionStateChanged() {
        }

        @Override
        public void onStartDraggingPages() {
        }

        @Override
        public void onStopDraggingPages() {
        }
    }
}
