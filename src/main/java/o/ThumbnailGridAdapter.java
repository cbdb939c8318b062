/*
 * Feeds a RecyclerView with one thumbnail per document page, optionally laid out so that
 * neighbouring items form double-page spreads. onCreateViewHolder builds a FrameLayout sized from
 * the thumbnail size plus the selected stroke. onBindViewHolder sets that container's margins and
 * the image gravity, shows a placeholder, and starts an RxJava render of the page. The rendered
 * bitmap passes through BorderedBitmapTransform, which paints borders and crops spread halves,
 * then through a fade mapper, and is set on the ImageView on the main thread. Binding and the
 * transform share the selection, paints, double-page flags and the stroke widths that updatePaints
 * scales by thumbnail area; the constructor runs updatePaints so the thumbnail size is known
 * before any holder is created.
 */
package o;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PageBinding;
import com.pspdfkit.framework.BitmapPageRender;
import com.pspdfkit.framework.ConfigurationUtils;
import com.pspdfkit.framework.DeviceCapabilities;
import com.pspdfkit.framework.DocumentContext;
import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.PageRenderer;
import com.pspdfkit.framework.ResourceUtils;
import com.pspdfkit.framework.ServiceRegistry;
import com.pspdfkit.framework.b;
import com.pspdfkit.framework.ha;
import com.pspdfkit.framework.ThumbnailPageStyle;
import com.pspdfkit.framework.ThumbnailPlaceholderDrawable;
import com.pspdfkit.utils.PdfLog;
import com.pspdfkit.utils.Size;
import com.prirero.gocab17.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ThumbnailGridAdapter extends RecyclerView.Adapter {

    public final ha documentContext;
    private final Context context;
    /**
     * Gap in pixels between neighbouring thumbnails; binding puts it only on some sides, depending
     * on the position and the layout mode.
     */
    private final int pageSpacing;
    /**
     * Page index highlighted through isSelected; in double-page mode it must be the first index of
     * a spread, otherwise no item matches it.
     */
    public int selectedPage;
    /**
     * Set by updatePaints from the style; a height of 0 makes binding show only the placeholder
     * and start no render.
     */
    private int thumbnailWidth;
    private int thumbnailHeight;
    private final PageRenderOptions renderOptions;
    /**
     * Holds renderOptions.paperColor and is handed to each placeholder, after resolveDimension
     * when scaleThumbnails is set.
     */
    private final int thumbnailSize;
    private final boolean scaleThumbnails;
    /**
     * Copy of the configuration's excluded annotation types, passed to every page render through
     * setAnnotationTypes.
     */
    private final ArrayList<AnnotationType> annotationTypes;
    /**
     * Read on every bind, so providers added later only reach pages bound afterwards; each
     * provider's items are appended in list order.
     */
    @NonNull public List<DrawableProvider> annotationProviders = new ArrayList<>();
    /**
     * Passed to each render request through setCached.
     */
    public boolean cached = false;

    @NonNull private final Paint normalPaint;
    @NonNull private final Paint selectedPaint;
    @NonNull private final Paint bitmapPaint;
    @Nullable private OnPageClickListener clickListener;
    /**
     * Selected stroke width truncated to whole pixels; it is added twice to each container's width
     * and height.
     */
    private final int selectedStrokeWidth;
    /**
     * These three values are divided by the thumbnail area in updatePaints and multiplied back by
     * the rendered bitmap's area in BorderedBitmapTransform.
     */
    private float scaledSelectedStrokeWidth;
    private float scaledNormalStrokeWidth;
    private float scaledCornerRadius;
    /**
     * Both flags are read only while binding, so a change reaches on-screen items only once they
     * are rebound.
     */
    public boolean doublePages; // Use double pages.
    public boolean coverPage; // If double pages, should show cover page.
    /**
     * True when the document binds at its right edge; passed to isPageOnSide to decide which side
     * a spread page sits on.
     */
    private final boolean rightEdgeBinding;
    @NonNull public ThumbnailPageStyle style;

    /**
     * Derives render options and the double-page flags from the configuration, falls back to a
     * style built from the context, starts the selection at initialPage or 0, and runs
     * updatePaints so the thumbnail size is set before any holder is created.
     */
    public ThumbnailGridAdapter(@NonNull Context context, @NonNull ha documentContext,
        int pageSpacing, @NonNull Paint normalPaint, @NonNull Paint selectedPaint,
        @NonNull PdfConfiguration configuration, @Nullable OnPageClickListener clickListener,
        @Nullable ThumbnailPageStyle style, @Nullable Integer initialPage) {
        this.context = context;
        this.documentContext = documentContext;
        this.pageSpacing = pageSpacing;
        this.renderOptions = ConfigurationUtils.getPageRenderConfig(configuration, documentContext);
        thumbnailSize = this.renderOptions.paperColor;
        scaleThumbnails = this.renderOptions.invertColors;

        annotationTypes = new ArrayList<>(configuration.getExcludedAnnotationTypes());

        this.normalPaint = normalPaint;
        this.selectedPaint = selectedPaint;
        // The adapter's own fill paint with bitmap filtering, used to draw the rendered page and
        // the selected background into the bordered bitmap.
        bitmapPaint = new Paint();
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setFilterBitmap(true);
        this.clickListener = clickListener;
        selectedStrokeWidth = (int) selectedPaint.getStrokeWidth();
        doublePages = DeviceCapabilities.shouldShowDoublePages(context, documentContext, configuration);
        coverPage = configuration.onBackPressed();

        if (style == null) {
            this.style = new ThumbnailPageStyle(context);
        } else {
            this.style = style;
        }

        selectedPage = initialPage != null ? initialPage : 0;

        rightEdgeBinding = documentContext.getPageBinding() == PageBinding.RIGHT_EDGE;

        updatePaints();
    }

    /**
     * Maps an adapter position to the first index of its spread before comparing it with
     * selectedPage. With a cover page, 0 stays 0, 1 stays 1 and 2 becomes 1; without one, 0 and 1
     * become 0 and 3 becomes 2. Only the local copy changes.
     */
    private boolean isSelected(int adapterPosition) {
        if (doublePages) {
            if (adapterPosition == 0 || (adapterPosition == 1 && !coverPage)) {
                // If double pages, always select the 0 index (since index 1 is a doublePage with index 0 in it).
                adapterPosition = 0;
            } else {
                // Steps back when the position is the second page of a spread: odd positions
                // without a cover page, even ones with it.
                if (coverPage ^ !(adapterPosition % 2 == 0)) {
                    adapterPosition--;
                }
            }
        }

        return (adapterPosition == selectedPage);
    }

    /**
     * Copies values from the style into the two shared paint colours and the thumbnail size, then
     * rescales the stroke widths and the 15 px corner radius by the thumbnail area. Holders
     * created earlier keep their container size.
     */
    public void updatePaints() {
        normalPaint.setColor(style.a);
        selectedPaint.setColor(style.b);

        thumbnailWidth = style.c;
        thumbnailHeight = style.d;

        // Example: a 100 x 150 thumbnail has area 15000, so a 6 px selected stroke becomes 0.0004
        // and the corner radius 0.001; a rendered bitmap of the same size gets 6 and 15 back.
        int bitmapArea = thumbnailWidth * thumbnailHeight;
        this.scaledSelectedStrokeWidth = selectedPaint.getStrokeWidth() / bitmapArea;
        this.scaledNormalStrokeWidth = normalPaint.getStrokeWidth() / bitmapArea;
        this.scaledCornerRadius = 15.0f / bitmapArea;
    }

    /**
     * One item per page even in double-page mode; spreads come from margins and gravity, not from
     * merging items.
     */
    @Override public int getItemCount() {
        return documentContext.getPageCount();
    }

    @SuppressWarnings("ConstantConditions")
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThumbnailViewHolder viewHolder = (ThumbnailViewHolder) holder;

        // The holder may be recycled from another page, so its earlier render subscription goes to
        // disposeAndRun before this page's render replaces it in the holder.
        MiscUtils.disposeAndRun(viewHolder.disposable);

        // Middle pages get a left margin when isPageOnSide holds and a right margin otherwise; the
        // first page gets a right margin, and the last page a left one, only when isEdgePageOnSide
        // holds for it, otherwise no margin.
        if (doublePages) {
            if (position == 0) {
                if (!MiscUtils.isEdgePageOnSide(position, coverPage, documentContext.getPageCount())) {
                    ((RecyclerView.LayoutParams) viewHolder.container.getLayoutParams()).setMargins(0, 0, 0, 0);
                } else {
                    ((RecyclerView.LayoutParams) viewHolder.container.getLayoutParams()).setMargins(0, 0, pageSpacing, 0);
                }
            } else if (position == documentContext.getPageCount() - 1) {
                if (MiscUtils.isEdgePageOnSide(position, coverPage, documentContext.getPageCount())) {
                    ((RecyclerView.LayoutParams) viewHolder.container.getLayoutParams()).setMargins(pageSpacing, 0, 0, 0);
                } else {
                    ((RecyclerView.LayoutParams) viewHolder.container.getLayoutParams()).setMargins(0, 0, 0, 0);
                }
            } else {
                if (MiscUtils.isPageOnSide(position, coverPage, rightEdgeBinding)) {
                    ((RecyclerView.LayoutParams) viewHolder.container.getLayoutParams()).setMargins(pageSpacing, 0, 0, 0);
                } else {
                    ((RecyclerView.LayoutParams) viewHolder.container.getLayoutParams()).setMargins(0, 0, pageSpacing, 0);
                }
            }
        } else {
            // Single-page mode: a lone page has no margin, the first page only a right one, the
            // last only a left one, and middle pages both, so neighbours end up two spacings
            // apart.
            if (documentContext.getPageCount() == 1) {
                ((RecyclerView.LayoutParams) viewHolder.container.getLayoutParams()).setMargins(0, 0, 0, 0);
            } else {
                if (position == 0) {
                    ((RecyclerView.LayoutParams) viewHolder.container.getLayoutParams()).setMargins(0, 0, pageSpacing, 0);
                } else if (position == documentContext.getPageCount() - 1) {
                    ((RecyclerView.LayoutParams) viewHolder.container.getLayoutParams()).setMargins(pageSpacing, 0, 0, 0);
                } else {
                    ((RecyclerView.LayoutParams) viewHolder.container.getLayoutParams()).setMargins(pageSpacing, 0, pageSpacing, 0);
                }
            }
        }

        final Size pageSize = documentContext.getPageSize(position);
        boolean isSelected = isSelected(position);

        // Tell the placeholder which inner border of a spread half to draw; both stay false
        // outside double-page mode.
        boolean drawLeftBorder = false;
        boolean drawCenterRightBorder = false;

        if (doublePages) {
            // Edge pages are centred in their container; the other pages are aligned to the end
            // when isPageOnSide holds and to the start otherwise.
            if (MiscUtils.isEdgePageOnSide(position, coverPage, documentContext.getPageCount())) {
                ((FrameLayout.LayoutParams) viewHolder.imageView.getLayoutParams()).gravity = Gravity.CENTER;
            } else if (MiscUtils.isPageOnSide(position, coverPage, rightEdgeBinding)) {
                drawCenterRightBorder = true;
                ((FrameLayout.LayoutParams) viewHolder.imageView.getLayoutParams()).gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            } else {
                drawLeftBorder = true;
                ((FrameLayout.LayoutParams) viewHolder.imageView.getLayoutParams()).gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            }
        }

        // The paper colour, inverted if the render options ask for it.
        final int size = scaleThumbnails ? ResourceUtils.resolveDimension(thumbnailSize, true, false) : thumbnailSize;

        // Shown at once so the slot is filled while the page renders; it is sized from the page's
        // own dimensions and is outlined with the selected paint when the item is selected.
        final ThumbnailPlaceholderDrawable placeholder = new ThumbnailPlaceholderDrawable(
            size,
            (int) pageSize.width,
            (int) pageSize.height,
            isSelected ? selectedPaint : normalPaint,
            selectedPaint,
            15.0f, //corner radius
            isSelected,
            drawLeftBorder,
            drawCenterRightBorder
        );

        viewHolder.imageView.setImageDrawable(placeholder);
        // Content description comes from a string resource formatted with the 1-based page number,
        // so position 4 gives 5.
        viewHolder.imageView.setContentDescription(context.getResources().getString(2132017642,
            position + 1));

        final ImageView view = viewHolder.imageView;
        Disposable disposable;
        // Rendering needs a document and a known thumbnail height; otherwise only the placeholder
        // stays and an empty disposable is stored.
        if (documentContext != null && thumbnailHeight != 0) {
            Size thumbnailPageSize = documentContext.getPageSize(position);
            // Width follows the page's aspect ratio at the fixed thumbnail height: a 600 x 800
            // page at height 200 gives 0.75 x 200 = 150; Math.max keeps at least 1 px for very
            // narrow pages.
            double aspectRatio = (double) thumbnailPageSize.width / thumbnailPageSize.height;
            int imageHeight = thumbnailHeight;
            int imageWidth = Math.max((int) (imageHeight * aspectRatio), 1);
            long start = SystemClock.uptimeMillis();
            // This is the placeholder set above, since getDrawable runs after setImageDrawable; it
            // and the start time go to FadeInDrawable.Mapper below.
            Drawable currentDrawable = view.getDrawable();

            // The bitmap tagged on this view by its previous bind is released before two new ones
            // of the computed size are obtained: one to render into and one for the bordered
            // output. Only the first is tagged, so the next bind releases it.
            ServiceRegistry.getFontCache().release((Bitmap) view.getTag(R.id.pspdf__tag_key_bitmap));
            Bitmap bitmap = ServiceRegistry.getFontCache().obtain(imageWidth, imageHeight);
            Bitmap targetBitmap = ServiceRegistry.getFontCache().obtain(imageWidth, imageHeight);
            view.setTag(R.id.pspdf__tag_key_bitmap, bitmap);
            // ThumbnailViewHolder.onClick reports this tag, so clicks name the page last bound
            // with a render; a view bound while thumbnailHeight is 0 keeps its earlier tag or
            // none.
            view.setTag(R.id.pspdf__tag_key_page_index, position);

            // Render request at priority 10 with the adapter's render options and excluded
            // annotation types, sized exactly to the obtained bitmap.
            BitmapPageRender.Builder renderBuilder = new BitmapPageRender.Builder((DocumentContext) documentContext, position).setPriority(10)
                .withFeature(renderOptions).setWidth(bitmap.getWidth()).setHeight(bitmap.getHeight())
                .setMaxWidth(Integer.valueOf(0)).setAnnotationTypes(annotationTypes);

            // Collect the drawables of all providers for this page.
            List annotations = new ArrayList<>();
            if (documentContext != null) {
                // Providers that return an empty list add nothing; the merged list reaches the
                // render through setListeners.
                for (DrawableProvider provider : annotationProviders) {
                    List providedAnnotations = provider.getItems(documentContext, position);
                    if (!providedAnnotations.isEmpty()) {
                        annotations.addAll(providedAnnotations);
                    }
                }
            }
            BitmapPageRender render = renderBuilder.setListeners(annotations).setCached(cached).build();

            // A weak reference keeps the pending render from holding the view; if the view is gone
            // when the result arrives, the result is dropped.
            WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(view);

            // Pipeline: render, add borders and crop, wrap for fading, and touch the ImageView
            // only after observeOn(mainThread). isSelected(position) is evaluated now, so a
            // selection change needs a rebind to redraw the border.
            disposable = PageRenderer.renderFullPage2(render)
                .observeOn(b.q().a())
                .map(new BorderedBitmapTransform(
                    normalPaint,
                    selectedPaint,
                    bitmapPaint,
                    isSelected(position),
                    targetBitmap,
                    scaledSelectedStrokeWidth,
                    scaledNormalStrokeWidth,
                    scaledCornerRadius,
                    position,
                    documentContext,
                    doublePages,
                    coverPage,
                    rightEdgeBinding))
                .map(new FadeInDrawable.Mapper(view.getResources(), true, start, currentDrawable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Drawable>() {
                    @Override
                    public void accept(Drawable drawable) {
                        final ImageView imageView = imageViewWeakReference.get();
                        if (imageView != null) {
                            imageView.setImageDrawable(drawable);
                            // Gravity is set again after the drawable swap, following the same
                            // rules as during binding.
                            if (doublePages) {
                                if (MiscUtils.isEdgePageOnSide(position, coverPage, documentContext.getPageCount())) {
                                    ((FrameLayout.LayoutParams) imageView.getLayoutParams()).gravity = Gravity.CENTER;
                                } else if (MiscUtils.isPageOnSide(position, coverPage, rightEdgeBinding)) {
                                    ((FrameLayout.LayoutParams) imageView.getLayoutParams()).gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                                } else {
                                    ((FrameLayout.LayoutParams) imageView.getLayoutParams()).gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures are only logged, and the placeholder stays in place.
                        PdfLog.e("PSPDFKit.ThumbnailGrid", throwable, "Failed to render thumbnail image!");
                    }
                });
        } else {
            // A non-null disposable is stored in this branch too, so later binds hand
            // disposeAndRun a real object.
            disposable = EmptyDisposable.INSTANCE;
        }
        viewHolder.disposable = disposable;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Container size is the thumbnail plus the selected stroke on both sides: a 100 x 150
        // thumbnail with a 4 px stroke gives 108 x 158. The default margins on both sides are
        // replaced on bind.
        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(new RecyclerView.LayoutParams(
            selectedStrokeWidth * 2 + thumbnailWidth,
            selectedStrokeWidth * 2 + thumbnailHeight
        ));

        ((RecyclerView.LayoutParams) container.getLayoutParams()).setMargins(pageSpacing, 0, pageSpacing, 0);

        final ImageView imageView = new ImageView(context);
        // Wrap-content width with full height, FIT_CENTER and adjustViewBounds let the view's
        // width follow the drawable's aspect ratio inside the container.
        FrameLayout.LayoutParams layoutParams =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(null);
        imageView.setPadding(0, 0, 0, 0);
        imageView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        container.addView(imageView);

        // Every holder shares the adapter's click listener.
        return new ThumbnailViewHolder(container, imageView, clickListener);
    }

    /**
     * Handler for clicks on a page thumbnail.
     */
    public interface OnPageClickListener {
        /**
         * Invoked when the user clicked on the thumbnail of a specific page.
         *
         * @param pageIndex The zero-based index of the page that was clicked.
         */
        void onPageClick(int pageIndex);
    }

    /**
     * Holds a page thumbnail in the grid.
     */
    static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView imageView;
        private final FrameLayout container;
        /**
         * Subscription of the holder's current render, replaced on every bind.
         */
        private Disposable disposable;
        @Nullable private final OnPageClickListener listener;

        ThumbnailViewHolder(FrameLayout container, ImageView imageView, @Nullable OnPageClickListener listener) {
            super(container);
            this.container = container;
            this.imageView = imageView;
            this.imageView.setOnClickListener(this);
            this.listener = listener;
        }

        @Override public void onClick(View v) {
            // Clicks are ignored without a listener, or before any render was started for this
            // view, since the page index tag is set only then.
            if (listener != null && imageView.getTag(R.id.pspdf__tag_key_page_index) != null) {
                listener.onPageClick((Integer) imageView.getTag(R.id.pspdf__tag_key_page_index));
            }
        }
    }

    /**
     * Draws the rendered page into the target bitmap with its borders and, for double pages, crops it.
     */
    static final class BorderedBitmapTransform implements Function<Object, Object> {
        private final Paint normalPaint;
        private final Paint selectedPaint;
        private final Paint bitmapPaint;
        /**
         * Selection, target bitmap and scaled sizes are captured when the render starts, so later
         * changes to the adapter do not reach a render already in flight.
         */
        private final boolean selected;
        private final Bitmap targetBitmap;
        private final float scaledSelectedStrokeWidth;
        private final float scaledNormalStrokeWidth;
        private final float scaledCornerRadius;
        private final int pageIndex;
        @Nullable
        private final ha documentContext;
        private final boolean doublePages;
        private final boolean coverPage;
        private final boolean rightEdge;

        BorderedBitmapTransform(Paint normalPaint, Paint selectedPaint, Paint bitmapPaint,
            boolean selected, Bitmap targetBitmap, float scaledSelectedStrokeWidth, float scaledNormalStrokeWidth,
            float scaledCornerRadius, int pageIndex, @Nullable ha documentContext, boolean doublePages, boolean coverPage,
            boolean rightEdge) {
            this.normalPaint = normalPaint;
            this.selectedPaint = selectedPaint;
            this.bitmapPaint = bitmapPaint;
            this.selected = selected;
            this.targetBitmap = targetBitmap;
            this.scaledSelectedStrokeWidth = scaledSelectedStrokeWidth;
            this.scaledNormalStrokeWidth = scaledNormalStrokeWidth;
            this.scaledCornerRadius = scaledCornerRadius;
            this.pageIndex = pageIndex;
            this.documentContext = documentContext;
            this.doublePages = doublePages;
            this.coverPage = coverPage;
            this.rightEdge = rightEdge;
        }

        /**
         * Draws the rendered page bitmap onto targetBitmap inside a rect inset by half the
         * selected stroke and outlines it with the normal stroke. When the page is selected, it
         * also adds a filled rounded background and a rounded selected outline on the full rect.
         */
        @Override public Object apply(Object drawable) throws Exception {
            final Bitmap bitmap = (Bitmap) drawable;
            // Example: a 100 x 150 bitmap has area 15000, so the scaled values 0.0004 and 0.001
            // give a 6 px selected stroke, a 3 px half stroke and a 15 px corner radius. The casts
            // truncate, so a bitmap smaller than the thumbnail can shrink strokes to 0.
            final int area = bitmap.getWidth() * bitmap.getHeight();

            int selectedStrokeWidth = (int) (scaledSelectedStrokeWidth * area);
            int halfStrokeWidth = (int) (selectedStrokeWidth * 0.5);
            int normalStrokeWidth = (int) (scaledNormalStrokeWidth * area);
            int cornerRadius = (int) (scaledCornerRadius * area);

            Canvas canvas = new Canvas(targetBitmap);
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(rect);
            // Inset rect for the page and its normal border; with a 3 px half stroke on a 100 x
            // 150 bitmap it spans 3,3 to 97,147.
            Rect rect2 = new Rect(halfStrokeWidth, halfStrokeWidth, bitmap.getWidth() - halfStrokeWidth,
                bitmap.getHeight() - halfStrokeWidth);
            RectF rectF2 = new RectF(rect2);

            // Drawn first, so the page is painted over it and the background shows only around the
            // inset rect.
            if (selected) {
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, bitmapPaint);
            }
            canvas.drawBitmap(bitmap, rect, rect2, bitmapPaint);

            // The copies take the per-bitmap stroke widths, so the adapter's shared paints, also
            // used by placeholders, keep their own.
            Paint usedNormalPaint = new Paint(normalPaint);
            usedNormalPaint.setStrokeWidth(normalStrokeWidth);
            canvas.drawRect(rectF2, usedNormalPaint);

            if (selected) {
                Paint usedSelectedPaint = new Paint(selectedPaint);
                usedSelectedPaint.setStrokeWidth(selectedStrokeWidth);
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, usedSelectedPaint);
            }

            // Spread halves lose half a stroke on one side: the right strip is cut when
            // isPageOnSide holds, the left one otherwise. With width 100 and half stroke 3, the
            // result is 97 px wide, starting at x 0 or 3. Without a document context the crop
            // applies to every page.
            if (doublePages &&
                    (documentContext == null || !MiscUtils.isEdgePageOnSide(pageIndex,
                            coverPage, documentContext.getPageCount()))) {
                if (MiscUtils.isPageOnSide(pageIndex, coverPage, rightEdge)) {
                    return Bitmap.createBitmap(targetBitmap, 0, 0, targetBitmap.getWidth() - halfStrokeWidth, targetBitmap.getHeight());
                } else {
                    return Bitmap.createBitmap(targetBitmap, halfStrokeWidth, 0, targetBitmap.getWidth() - halfStrokeWidth, targetBitmap.getHeight());
                }
            } else {
                // Single-page mode, and edge pages when a document context is present, return the
                // full bordered bitmap.
                return targetBitmap;
            }
        }
    }

}
