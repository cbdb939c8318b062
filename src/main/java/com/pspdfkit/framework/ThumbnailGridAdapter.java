/*
 * Backs a RecyclerView grid of page thumbnails, showing either the document as it is or, when a
 * NativeDocumentEditor is set, the editor's page list. Binding a holder sizes its thumbnail from
 * the page aspect ratio, shows a placeholder in the paper color and queues a RenderTask. A
 * debounced runnable on the main-thread handler takes the lowest-position task and renders a
 * bitmap on the image loader's scheduler. The result arrives on the main thread as a transition
 * drawable, handed to ThumbnailRenderedConsumer. The holder's touchHelper field stores the pending
 * subscription so that rebinding can cancel it, and the editor's presence also switches labels,
 * highlighting, item count and the render request type.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.R;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.framework.jni.NativeDocumentEditor;
import com.pspdfkit.framework.views.document.editor.PageThumbnailHolder;
import com.pspdfkit.framework.views.document.editor.ThumbnailGridRecyclerView;
import com.pspdfkit.framework.views.document.editor.ThumbnailItemView;
import com.pspdfkit.framework.views.document.editor.ThumbnailLabelStyle;
import com.pspdfkit.framework.views.document.editor.ThumbnailSelectionController;
import com.pspdfkit.utils.Size;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;
import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import o.PageRenderOptions;
import o.DrawableProvider;
import io.reactivex.internal.operators.single.SingleMap;

/**
 * An adapter for page thumbnails.
 */
public class ThumbnailGridAdapter extends RecyclerView.Adapter {
    /**
     * Source of page labels, sizes and count when no editor is set, and of the document passed to
     * both render request builders.
     */
    private final DocumentContext pageProvider;
    @NonNull
    private final Context context;
    @NonNull
    private final ThumbnailLabelStyle labelStyle;
    @NonNull
    private final ThumbnailGridRecyclerView.ThumbnailGridListener gridListener;
    @NonNull
    private final ThumbnailSelectionController itemCallback;
    @NonNull
    private final Handler handler = new Handler();
    private final int thumbnailWidth;
    /**
     * Read only when render requests are built, so a change affects only thumbnails rendered
     * afterward.
     */
    private boolean renderAnnotations;
    private boolean showPageLabels;
    @NonNull
    private PageRenderOptions thumbnailConfig;
    /**
     * Volatile because renderThumbnail iterates it on the render scheduler while setDocuments
     * replaces it; setDocuments swaps in a new copy instead of mutating the current list.
     */
    private volatile List<DrawableProvider> documents = new ArrayList<>();
    @Nullable
    private NativeDocumentEditor documentEditor;
    /**
     * Adapter position of the highlighted thumbnail, or -1 for none; it is kept while an editor is
     * set, so the highlight returns once clearEditor rebinds.
     */
    private int highlightedPosition = -1;
    /**
     * Copy of the configuration's excluded annotation types, passed to each render request as its
     * annotation types.
     */
    private final ArrayList<AnnotationType> annotationTypes;
    /**
     * Initial capacity 15; the comparator orders tasks by ascending position, so poll returns the
     * lowest page still waiting, and tasks at the same position compare as equal.
     */
    private final PriorityQueue<RenderTask> renderQueue = new PriorityQueue<>(15, (task1, task2) -> {
        // From lowest to highest.
        if (task2.position == task1.position) {
            return 0;
        } else if (task1.position < task2.position) {
            return -1;
        }
        return 1;
    });

    public ThumbnailGridAdapter(@NonNull final Context context,
                                final DocumentContext pageProvider,
                                @NonNull final ThumbnailLabelStyle labelStyle,
                                @NonNull final ThumbnailGridRecyclerView.ThumbnailGridListener gridListener,
                                @NonNull final ThumbnailSelectionController itemCallback,
                                @NonNull final PdfConfiguration configuration,
                                int thumbnailWidth, boolean showPageLabels,
                                boolean renderAnnotations) {
        this.context = context;
        this.pageProvider = pageProvider;
        this.labelStyle = labelStyle;
        this.thumbnailConfig = ConfigurationUtils.getPageRenderConfig(configuration, pageProvider);
        this.showPageLabels = showPageLabels;
        this.gridListener = gridListener;
        this.itemCallback = itemCallback;
        this.thumbnailWidth = thumbnailWidth;
        this.annotationTypes = new ArrayList<>(configuration.getExcludedAnnotationTypes());
        this.renderAnnotations = renderAnnotations;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ThumbnailItemView view = new ThumbnailItemView(context);
        return new PageThumbnailHolder(view, gridListener, itemCallback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PageThumbnailHolder viewHolder = (PageThumbnailHolder) holder;
        // A recycled holder may still have a queued task for its previous position; removing it
        // here means each holder has at most one queued task after this bind.
        Iterator<RenderTask> iter = renderQueue.iterator();
        while (iter.hasNext()) {
            if (iter.next().viewHolder == viewHolder) {
                iter.remove();
            }
        }

        // Disposes the render subscription still attached to this holder before the holder shows
        // another page.
        MiscUtils.disposeAndRun(viewHolder.touchHelper);
        viewHolder.touchHelper = null;

        final ThumbnailItemView view = viewHolder.getThumbnailView();
        final boolean showEditedPages = documentEditor != null;
        // Custom labels apply only outside editor mode with labels enabled; otherwise the
        // one-based index is shown.
        if (!showEditedPages && showPageLabels) {
            view.setItemLabelText(pageProvider.getPageLabel(position, true));
        } else {
            view.setItemLabelText(String.valueOf(position + 1)); // +1 because pages start at 1 for the user.
        }
        view.setItemLabelStyle(labelStyle.itemLabelStyle);
        view.setItemLabelBackground(labelStyle.itemLabelBackground);
        // Highlighting is suppressed in editor mode, matching highlightPage.
        view.setHighlighted(!showEditedPages && position == highlightedPosition);

        // In editor mode the size comes from the editor and already reflects page rotation.
        final Size pageSize = showEditedPages ? documentEditor.getRotatedPageSize(position) : pageProvider.getPageSize(position);
        final float pageWidth = pageSize.width;
        final float pageHeight = pageSize.height;
        if (pageWidth == 0f || pageHeight == 0f) {
            // This document is empty and has no pages!
            view.setThumbnailDrawable(new ColorDrawable(Color.WHITE));
            return;
        }

        // The page height is scaled to the fixed thumbnail width by the aspect ratio and
        // truncated, e.g. width 100 on a 300x500 page gives 166.
        int preferredHeight = (int) (thumbnailWidth * (pageHeight / pageWidth));

        int actualWidth = thumbnailWidth;
        int actualHeight = preferredHeight;
        // Because of truncation the height ratio is usually the smaller one, so the width shrinks
        // to fit it. Continuing the example, 166/500 = 0.332 is below 100/300 ≈ 0.333, so
        // actualWidth becomes (int)(166/500*300) = 99 and actualHeight stays 166; these values
        // size the render task.
        if (preferredHeight / pageHeight < thumbnailWidth / pageWidth) {
            actualWidth = (int) ((double) preferredHeight / pageHeight * pageWidth);
        } else {
            actualHeight = (int) ((double) actualWidth / pageWidth * pageHeight);
        }

        final ViewGroup.LayoutParams layoutParams = view.getThumbnailView().getLayoutParams();
        if (layoutParams.width != actualWidth || layoutParams.height != actualHeight) {
            layoutParams.width = thumbnailWidth;
            layoutParams.height = preferredHeight;
            view.getThumbnailView().setLayoutParams(layoutParams);
        }

        final boolean invertColors = thumbnailConfig.invertColors;
        final @ColorInt int backgroundColor = invertColors ? ResourceUtils.resolveDimension(thumbnailConfig.paperColor, true, false) : thumbnailConfig.paperColor;
        // The placeholder stays until the rendered bitmap arrives, and renderNextThumbnail
        // captures it as the transition's starting drawable.
        view.setThumbnailDrawable(new ColorPlaceholderDrawable(backgroundColor, thumbnailWidth, preferredHeight));

        view.setContentDescription(ResourceUtils.getFormattedString(context, R.string.pspdf__accessibility_document_editor_page_title,
                view, (position + 1)));

        view.setTag(position);

        // Each bind cancels and reposts the runnable, so while binds keep arriving less than 100
        // ms apart, rendering is pushed back; a run starts only 100 ms after the last bind.
        renderQueue.add(new RenderTask(viewHolder, position, actualWidth, actualHeight));
        handler.removeCallbacks(renderRunnable);
        handler.postDelayed(renderRunnable, 100L);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        final PageThumbnailHolder viewHolder = (PageThumbnailHolder) holder;
        // Stops any running item animation when the view leaves the window.
        viewHolder.itemView.clearAnimation();
    }

    /**
     * Held in a field so that removeCallbacks finds the same instance that was posted.
     */
    private final Runnable renderRunnable = this::renderNextThumbnail;

    @MainThread
    final void renderNextThumbnail() {
        // Takes only the lowest-position task per run; the other tasks stay queued.
        final RenderTask task = renderQueue.poll();
        if (task != null) {
            final PageThumbnailHolder viewHolder = task.viewHolder;
            final int position = task.position;
            final int width = task.width;
            final int height = task.height;
            // The current drawable, normally the placeholder set in onBindViewHolder, becomes the
            // transition's starting image, and fromTime measures how long the render took.
            final Drawable placeholder = viewHolder.getThumbnailView().getThumbnailDrawable();
            final long fromTime = SystemClock.uptimeMillis();

            // Builds by hand the equivalent of Single.defer(...).map(...).subscribeOn(render
            // scheduler).observeOn(main thread), applying RxJava's assembly hook after each
            // operator when one is installed. Deferring means the render starts only on
            // subscription, on the render scheduler.
            Single<Bitmap> renderObservable = Single.defer(createRenderCallable(viewHolder, position, width, height));
            Function<Bitmap, ThumbnailTransitionDrawable> thumbnailObservableMapFunction = createThumbnailMapper(placeholder, fromTime);
            ObjectHelper.requireNonNull(thumbnailObservableMapFunction, "mapper is null");
            Single<ThumbnailTransitionDrawable> thumbnailObservable = new SingleMap<>(renderObservable, thumbnailObservableMapFunction);
            Function<? super Single, ? extends Single> thumbnailObservableHookFunction = RxJavaPlugins.getOnSingleAssembly();
            if (thumbnailObservableHookFunction != null) {
                thumbnailObservable = RxJavaPlugins.onAssembly(thumbnailObservable);
            }
            final Scheduler renderScheduler = ServiceRegistry.getImageLoader().getScheduler();
            ObjectHelper.requireNonNull(renderScheduler, "scheduler is null");
            thumbnailObservable = new SingleSubscribeOn<>(thumbnailObservable, renderScheduler);
            Function<? super Single, ? extends Single> thumbnailObservableHookFunction1 = RxJavaPlugins.getOnSingleAssembly();
            if (thumbnailObservableHookFunction1 != null) {
                thumbnailObservable = RxJavaPlugins.onAssembly(thumbnailObservable);
            }
            final Scheduler uiScheduler = AndroidSchedulers.mainThread();
            ObjectHelper.requireNonNull(uiScheduler, "scheduler is null");
            thumbnailObservable = new SingleObserveOn<>(thumbnailObservable, uiScheduler);
            Function<? super Single, ? extends Single> thumbnailObservableUiThreadHookFunction = RxJavaPlugins.getOnSingleAssembly();
            if (thumbnailObservableUiThreadHookFunction != null) {
                thumbnailObservable = RxJavaPlugins.onAssembly(thumbnailObservable);
            }
            // The returned disposable is kept on the holder, so the next bind of that holder
            // disposes it.
            viewHolder.touchHelper = thumbnailObservable.subscribe(new ThumbnailRenderedConsumer(this, viewHolder, position));
        }
    }

    @NonNull
    private Callable<SingleSource<? extends Bitmap>> createRenderCallable(
            @NonNull final PageThumbnailHolder viewHolder,
            final int position, final int width, final int height) {
        // Wraps renderThumbnail so that Single.defer calls it lazily at subscription time.
        return () -> renderThumbnail(viewHolder, width, height, position);
    }

    @NonNull
    private Function<Bitmap, ThumbnailTransitionDrawable> createThumbnailMapper(@NonNull Drawable placeholder, long fromTime) {
        return (bitmap -> buildThumbnailDrawable(fromTime, placeholder, bitmap));
    }

    @NonNull
    private SingleSource<? extends Bitmap> renderThumbnail(@NonNull final PageThumbnailHolder viewHolder, final int width, final int height, final int position) throws Exception {
        // Returns the holder's previous bitmap to the pool and obtains one at the task's size; the
        // request then takes its width and height from that bitmap.
        ServiceRegistry.getFontCache().release(viewHolder.thumbnail);
        viewHolder.thumbnail = ServiceRegistry.getFontCache().obtain(width, height);

        final AnnotationPreviewData req;
        final NativeDocumentEditor editor = documentEditor;
        // Reading the field once means the branch choice and the editor passed to the builder come
        // from the same value.
        if (editor == null) {
            final BitmapPageRender.Builder builder = new BitmapPageRender.Builder(pageProvider, position)
                    .setPriority(5)
                    .withFeature(thumbnailConfig)
                    .setThumbnail(viewHolder.thumbnail)
                    .setWidth(viewHolder.thumbnail.getWidth())
                    .setHeight(viewHolder.thumbnail.getHeight())
                    .setMaxWidth(Integer.valueOf(0))
                    .setAnnotationTypes(annotationTypes);

            // Collects the items that every registered provider returns for this page and attaches
            // them as listeners on the full-page request; with no providers the list stays empty.
            List annotationListeners = new ArrayList<>();
            if (pageProvider != null) {
                for (DrawableProvider document : documents) {
                    List providerListeners = document.getItems(pageProvider, position);
                    if (!providerListeners.isEmpty()) {
                        annotationListeners.addAll(providerListeners);
                    }
                }
            }
            req = builder.setListeners(annotationListeners)
                    .withRenderAnnotations(renderAnnotations)
                    .build();
        } else {
            // Editor mode builds a document-editor request with priority 10 instead of 5, without
            // provider items.
            req = new DocumentEditorRenderRequest.Builder(pageProvider, position, editor)
                    .setPriority(10)
                    .setRenderConfig(thumbnailConfig)
                    .setThumbnail(viewHolder.thumbnail)
                    .setWidth(viewHolder.thumbnail.getWidth())
                    .setHeight(viewHolder.thumbnail.getHeight())
                    .setAnnotationTypes(annotationTypes)
                    .withRenderAnnotations(renderAnnotations)
                    .build();
        }
        // The request type selects the renderer; both return a SingleSource that emits the bitmap.
        return req instanceof BitmapPageRender ? PageRenderer.renderFullPage2((BitmapPageRender) req)
                : PageRenderer.renderDocumentEditorPage2((DocumentEditorRenderRequest) req);
    }

    @NonNull
    @MainThread
    private ThumbnailTransitionDrawable buildThumbnailDrawable(long fromTime, @NonNull Drawable placeholder,
                                      @NonNull Bitmap thumbnail) throws Exception {
        long toTime = SystemClock.uptimeMillis();
        // The animate flag is set only when more than 50 ms passed since the task was polled, e.g.
        // 30 ms gives false and 80 ms gives true.
        boolean animate = toTime - fromTime > 50;
        return new ThumbnailTransitionDrawable(context.getResources(), thumbnail, placeholder, animate);
    }

    /**
     * Sets the currently selected page, by highlighting it.
     */
    public void highlightPage(int pageIndex, @NonNull final RecyclerView recyclerView) {
        if (documentEditor != null) {
            // In the editor mode, we keep all highlights turned off.
            return;
        }

        // Highlight the new view and remove the highlight from the old one.
        final int oldIndex = highlightedPosition;
        // Highlighting the already highlighted page does nothing; with oldIndex at -1, any page,
        // including 0, goes through.
        if (oldIndex >= 0 && pageIndex == oldIndex) {
            return;
        } else {
            highlightedPosition = pageIndex;
        }

        // Only attached children are updated; off-screen rows pick up highlightedPosition when
        // onBindViewHolder binds them.
        final int countChildren = recyclerView.getChildCount();
        for (int i = 0; i < countChildren; i++) {
            final View child = recyclerView.getChildAt(i);
            final int childPosition = recyclerView.getChildAdapterPosition(child);
            if (childPosition == pageIndex || childPosition == oldIndex) {
                final ThumbnailItemView childView = ((PageThumbnailHolder) recyclerView.getChildViewHolder(child)).getThumbnailView();
                childView.setHighlighted(childPosition == pageIndex);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an id identifies a slot in the grid, not the page content
        // shown there.
        return position;
    }

    @Override
    public int getItemCount() {
        // The count follows the same source that onBindViewHolder uses for sizes and labels.
        if (documentEditor != null) {
            return documentEditor.getPageCount();
        } else {
            return pageProvider.getPageCount();
        }
    }

    public void setShowPageLabels(boolean showPageLabels) {
        // Takes effect at the next bind; no change notification is sent.
        this.showPageLabels = showPageLabels;
    }

    public void clearEditor() {
        // Rebinding every item restores document labels, sizes and the saved highlight.
        documentEditor = null;
        notifyDataSetChanged();
    }

    public void setDocumentEditor(final NativeDocumentEditor editor, @NonNull RecyclerView recyclerView) {
        // No change notification is sent here; only the visible highlighted thumbnail is
        // un-highlighted directly, and highlightedPosition is kept for after clearEditor.
        documentEditor = editor;
        if (highlightedPosition >= 0) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(highlightedPosition);
            if (holder != null) {
                ((PageThumbnailHolder) holder).getThumbnailView().setHighlighted(false);
            }
        }
    }

    public boolean getRenderAnnotations() {
        return renderAnnotations;
    }

    public void setRenderAnnotations(boolean renderAnnotations) {
        // Like setShowPageLabels, this sends no notification and affects only thumbnails rendered
        // after the change.
        this.renderAnnotations = renderAnnotations;
    }

    public void setDocuments(List<DrawableProvider> documents) {
        // Assigns a fresh copy to the volatile field, then rebinds every item so thumbnails render
        // with the new providers.
        this.documents = new ArrayList<>(documents);
        notifyDataSetChanged();
    }

    /**
     * One pending render: the holder, the adapter position it was bound to, and the pixel size
     * computed in onBindViewHolder.
     */
    static final class RenderTask {
        final PageThumbnailHolder viewHolder;
        final int position;
        final int width;
        final int height;

        RenderTask(final PageThumbnailHolder viewHolder, final int position, final int width, final int height) {
            this.viewHolder = viewHolder;
            this.position = position;
            this.width = width;
            this.height = height;
        }
    }
}
