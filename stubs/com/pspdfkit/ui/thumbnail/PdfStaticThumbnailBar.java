package com.pspdfkit.ui.thumbnail;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.ThumbnailBarLayout;
import com.pspdfkit.framework.ThumbnailBarThemeConfiguration;
import com.pspdfkit.framework.ThumbnailItem;
import com.pspdfkit.listeners.DocumentListener;

import app.ThumbnailBarInsetsListener;
import o.ThumbnailBarClickListener;
import o.PdfThumbnailBarController;

/**
 * Stand-in for the PDF library's public API (not served): the static thumbnail bar, the mode of the
 * thumbnail bar (o.PdfThumbnailBar) that shows one row of sampled pages. The pages are picked and placed
 * by ThumbnailBarLayout; each is a plain placeholder (no rendering engine), and a
 * tap on one reports its page (ThumbnailBarClickListener calls read).
 */
public class PdfStaticThumbnailBar extends FrameLayout implements PdfThumbnailBarController, DocumentListener {
    /** Told the page whose thumbnail was tapped. */
    public interface OnPageChangedListener {
        void onPageChanged(PdfStaticThumbnailBar thumbnailBar, int pageIndex);
    }

    private final int thumbnailWidth;
    private final int thumbnailHeight;
    private final int spacing;
    private ThumbnailBarLayout layout;
    private OnPageChangedListener onPageChangedListener;

    public PdfStaticThumbnailBar(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        thumbnailWidth = Math.round(32 * density);
        thumbnailHeight = Math.round(48 * density);
        spacing = Math.round(4 * density);
        ViewCompat.setOnApplyWindowInsetsListener(this, new ThumbnailBarInsetsListener(this));
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        onPageChangedListener = listener;
    }

    public void setDocument(PdfDocument document, PdfConfiguration configuration) {
        layout = new ThumbnailBarLayout(document);
        layout.configure(spacing, false, false, false,
                new ThumbnailBarThemeConfiguration(thumbnailWidth, thumbnailHeight, true));
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::placeThumbnails);
    }

    /** Lays the sampled pages out in one row, centred in the bar's width. */
    private void placeThumbnails() {
        removeAllViews();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (layout == null || width <= 0) {
            return;
        }
        layout.updateLayout(width);
        int rowWidth = 0;
        for (ThumbnailItem item : layout.getThumbnailItems()) {
            rowWidth = Math.max(rowWidth, item.offset + (int) item.size.width);
        }
        int start = (width - rowWidth) / 2;
        for (ThumbnailItem item : layout.getThumbnailItems()) {
            View thumbnail = new View(getContext());
            thumbnail.setBackgroundColor(Color.LTGRAY);
            LayoutParams params = new LayoutParams((int) item.size.width, (int) item.size.height,
                    Gravity.CENTER_VERTICAL | Gravity.START);
            params.leftMargin = start + item.offset;
            thumbnail.setOnClickListener(new ThumbnailBarClickListener(this, item));
            addView(thumbnail, params);
        }
    }

    /** A tap on a thumbnail: the bar reports the thumbnail's page. */
    public static void read(PdfStaticThumbnailBar bar, ThumbnailItem item) {
        if (bar.onPageChangedListener != null) {
            bar.onPageChangedListener.onPageChanged(bar, item.pageIndex);
        }
    }

    /** The bar keeps its thumbnails clear of the system bars at its sides. */
    public static WindowInsetsCompat apply(PdfStaticThumbnailBar bar, WindowInsetsCompat insets) {
        bar.setPadding(insets.getSystemWindowInsetLeft(), bar.getPaddingTop(),
                insets.getSystemWindowInsetRight(), bar.getPaddingBottom());
        return insets;
    }

    @Override
    public DocumentListener getDocumentListener() {
        return this;
    }
}
