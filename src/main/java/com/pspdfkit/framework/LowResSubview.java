package com.pspdfkit.framework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.view.ViewParent;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.framework.views.page.PageView;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.reactivestreams.Publisher;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import androidx.core.view.ViewCompat;

/**
 * Renders and draws a low resolution image of a complete page.
 */
public final class LowResSubview extends PageView.PageViewComponent {
    /** True if the bitmap is ready for rendering. */
    private final AtomicBoolean bitmapReady = new AtomicBoolean(false);
    /** Paint used for bitmap drawing. */
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /** Request that was passed to the renderer, it's reused for performance. */
    private BitmapPageRender.Builder requestBuilder;

    /** Page bounds in pixels, as used for calculating the low res bitmap size. */
    private Rect pageBounds;
    /**
     * Float copy of the page size. It is refilled by toRect before each use and is also the
     * destination rect when drawing.
     */
    private RectF pageBoundsF;

    /** Contains the exact low res bitmap size that we'd want to render. */
    private Rect lowResBounds;

    /** Contains the calculated region of the low res bitmap that we acutaly render. */
    private Rect renderBounds;

    /** The subscription responsible for the bitmap updates coming in. */
    private Disposable renderSubscription;

    /** Max bitmap size. */
    private int maxLowResSize;

    /**
     * The currently rendered low res bitmap.
     */
    private BitmapHolder currentBitmap;

    /**
     * Bitmap that stays drawable while a new render is pending. It is recycled once a new bitmap
     * arrives in onNext, or in recycle.
     */
    private BitmapHolder previousBitmap;

    /**
     * Whether the page should be rendered inverted.
     */
    private boolean invertRender;

    /**
     * This is only accessed when synced with this. Guards from scheduling more post() as needed.
     */
    private boolean postScheduled = false;

    //region Initialization.

    public LowResSubview(PageView pageView, PdfConfiguration initialConfiguration) {
        super(pageView);
        // A configured pixel budget takes precedence; otherwise the device's maximum bitmap pixel
        // count is used.
        final Number maxLowResSize = initialConfiguration.getMaxLowResPixels();
        this.maxLowResSize = maxLowResSize != null ? maxLowResSize.intValue() : DeviceCapabilities.getMaxBitmapPixels(pageView.getContext().getApplicationContext());
    }

    /**
     * Recycles and releases any unused bitmaps held by the instance.
     */
    @Override
    public final void recycle() {
        // This takes the same lock as onNext and the bitmap selection in drawLowRes, so the bitmap
        // fields are never swapped halfway through those blocks.
        synchronized (this) {
            super.recycle();
            // Cleared so that a bitmap delivered later can post a render event again.
            postScheduled = false;
            MiscUtils.disposeAndRun(renderSubscription);
            renderSubscription = null;
            bitmapReady.set(false);
            if (currentBitmap != null) {
                currentBitmap.release();
                currentBitmap = null;
            }
            if (previousBitmap != null) {
                previousBitmap.release();
                previousBitmap = null;
            }
        }
    }

    //endregion

    /**
     * Scales the given bitmap to the requested size, and renders the page again if the sizes differ.
     */
    private Flowable<Pair<BitmapPageRender, Bitmap>> renderWithFullPass(BitmapPageRender request, Bitmap pageBitmap) {
        Flowable<Pair<BitmapPageRender, Bitmap>> onlyPageBitmap =
            Single.fromCallable(() -> obtainBitmap(request, pageBitmap))
                .toFlowable();
        if (pageBitmap.getWidth() != request.bitmapWidth || pageBitmap.getHeight() != request.bitmapHeight) {
            return onlyPageBitmap.concatWith(renderPipelineFor(request));
        }
        return onlyPageBitmap;
    }

    /**
     * Draws the whole cached image (null source rect) stretched into a new bitmap of the requested
     * size. The cached bitmap itself is never handed out.
     */
    private static Pair<BitmapPageRender, Bitmap> obtainBitmap(BitmapPageRender request, Bitmap imageFromCache) throws Exception {
        final Bitmap finalBitmap = new BitmapHolder(request.config, request.bitmapWidth, request.bitmapHeight).getBitmap();
        synchronized (finalBitmap) {
            new Canvas(finalBitmap).drawBitmap(imageFromCache, null, new Rect(0, 0, finalBitmap.getWidth(), finalBitmap.getHeight()), null);
        }
        return new Pair<>(request, finalBitmap);
    }

    /**
     * Creates the render pipeline.
     */
    private Publisher createRenderPipeline(final BitmapPageRender request) throws Exception {
        // A cache hit goes through renderBitmap. A miss makes the Maybe empty, because the
        // callable returned null, and switchIfEmpty then does a full render.
        Flowable<Pair<BitmapPageRender, Bitmap>> onlyFromCache = loadBitmap(request)
            .flatMapPublisher(bitmap -> renderBitmap(request, bitmap));
        Flowable<Pair<BitmapPageRender, Bitmap>> fullPass = renderPipelineFor(request).toFlowable();
        return onlyFromCache.switchIfEmpty(fullPass);
    }

    private static Single<Pair<BitmapPageRender, Bitmap>> bitmapPairFor(
        final BitmapPageRender pageRender, final Bitmap bitmap) throws Exception {
        return Single.just(new Pair<>(pageRender, bitmap));
    }

    /**
     * Renders the page and pairs the rendered bitmap with its request.
     */
    private Single<Pair<BitmapPageRender, Bitmap>> renderPipelineFor(final BitmapPageRender request) {
        // Pairs each bitmap with its request, so onNext can store it in the low-res cache under
        // that request.
        return PageRenderer.renderFullPage2(request)
            .flatMap(bitmap -> bitmapPairFor(request, bitmap));
    }

    private Publisher<Pair<BitmapPageRender, Bitmap>> renderBitmap(BitmapPageRender renderRequest, Bitmap imageFromCache) throws Exception {
        return renderWithFullPass(renderRequest, imageFromCache);
    }


    /**
     * Renders the low res page bitmap.
     */
    public final void renderLowRes() {
        // Read once so that the check and all calculations below use the same state.
        final PageLayout.State layoutState = this.layoutState;
        if (layoutState == null) {
            throw new IllegalStateException("Trying to render the LowResSubview bitmap while the State is not initialized, meaning that the " +
                "view was never bound to the page, or already recycled.");
        }

        // Stops the previous render, so a stale bitmap cannot overwrite the new one.
        MiscUtils.disposeAndRun(renderSubscription);

        // Calculate the final render bounds. To do so we need to calculate the page bounds, then
        // we check if they are smaller than the maximum bitmap size. In that case we pass the page
        // bounds as is. If they are bigger, we preserve the aspect ratio and center the page bounds
        // inside the bitmap.
        layoutState.getPageSize().toRect(pageBoundsF).round(pageBounds);
        final Rect maxBounds = this.lowResBounds;
        final Rect renderBounds;
        // Example: page 1000x1500 and max 800x1000. The page ratio 0.667 is below 0.8, so scale =
        // 1000/1500. The target is 666x1000, left = 67, top = 0. Equal sizes also take the scaling
        // branch, with scale 1.
        if (pageBounds.width() < maxBounds.width() && pageBounds.height() < maxBounds.height()) {
            renderBounds = new Rect(pageBounds);
        } else {
            final float scale;
            if ((((float) pageBounds.width() / (float) pageBounds.height()) >= ((float) maxBounds.width() / (float) maxBounds.height()))) {
                scale = (float) maxBounds.width() / (float) pageBounds.width();
            } else {
                scale = (float) maxBounds.height() / (float) pageBounds.height();
            }
            final int targetWidth = (int) (pageBounds.width() * scale);
            final int targetHeight = (int) (pageBounds.height() * scale);
            final int left = (int) (maxBounds.left + ((maxBounds.width() - targetWidth) / 2f));
            final int top = (int) (maxBounds.top + ((maxBounds.height() - targetHeight) / 2f));
            renderBounds = new Rect(left, top, left + targetWidth, top + targetHeight);
        }
        this.renderBounds = renderBounds;
        // Only the size is kept; the centering offset is dropped. The rect is the source rect into
        // a rendered bitmap of exactly this size, so it must start at the origin.
        this.renderBounds.offsetTo(0, 0);

        // Keep drawing the current bitmap until the new one is ready.
        synchronized (this) {
            if (this.currentBitmap != null) {
                this.previousBitmap = this.currentBitmap;
            }
        }

        // While false, drawLowRes falls back to previousBitmap.
        bitmapReady.set(false);

        // Then we create a rendering task an setup the processing pipeline.
        final Flowable finalPageUpdate = Single.fromCallable(createRenderTask(layoutState, renderBounds))
                .subscribeOn(Schedulers.computation())
                .flatMapPublisher((Function<BitmapPageRender, Publisher<Pair<BitmapPageRender, Bitmap>>>) renderRequest -> createRenderPipeline(renderRequest));

        //noinspection unchecked
        renderSubscription = (Disposable) finalPageUpdate.subscribeWith(new DisposableSubscriber<Pair<BitmapPageRender, Bitmap>>() {
            // This can run twice per render: once with the scaled cache bitmap and once with the
            // exact one. The replaced holder is not recycled here because it was already put into
            // the low-res cache.
            @Override
            public void onNext(Pair<BitmapPageRender, Bitmap> renderRequestBitmapPair) {
                final Pair<BitmapPageRender, Bitmap> bitmapPair = renderRequestBitmapPair;
                synchronized (LowResSubview.this) {
                    final Bitmap bitmap = bitmapPair.second;
                    currentBitmap = new BitmapHolder(bitmap);
                    bitmapReady.set(true);
                    ServiceRegistry.getPageCache().getMemoryCache().putBitmap(bitmapPair.first, currentBitmap);
                    if (previousBitmap != null) {
                        previousBitmap.release();
                        previousBitmap = null;
                    }

                    // Limits dispatchLowRes to one pending post.
                    if (!postScheduled) {
                        postScheduled = true;
                        pageView.postOnAnimation(this::dispatchLowRes);
                    }

                    ViewCompat.postInvalidateOnAnimation(pageView);
                    // On API 19 the parent view is updated as well.
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        ViewParent parent = pageView.getParent();
                        if (parent instanceof View) {
                            ViewCompat.postInvalidateOnAnimation((View) parent);
                        }
                    }
                }
            }

            private void dispatchLowRes() {
                synchronized (LowResSubview.this) {
                    postScheduled = false;
                }
                pageView.dispatchRenderEvent(PageView.RenderQuality.LowRes);
            }

            @Override
            public void onError(Throwable t) {
                // Errors are only logged. bitmapReady stays false, so any previousBitmap keeps
                // being drawn.
                PdfLog.e("PSPDFKit.PdfView", "Failed to render low-res page image: " + t.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Saves the layout state into the class instance.
     *
     * @param layoutState A valid layout state holding all the needed informatio for rendering.
     */
    @Override
    public final void setLayoutState(PageLayout.State layoutState) {
        super.setLayoutState(layoutState);

        this.pageBounds = new Rect();
        // This is just used to calculate the page bounds in pixels, so it's just fine.
        this.pageBoundsF = new RectF();
        layoutState.getPageSize().toRect(pageBoundsF).round(pageBounds);
        // A zero-area page gets empty bounds, which avoids dividing by zero below.
        if (pageBounds.width() * pageBounds.height() == 0) {
            this.lowResBounds = new Rect();
        } else {
            // Bitmap size with about maxLowResSize pixels and the aspect ratio of the page.
            final int w = (int) Math.sqrt((double) maxLowResSize * pageBounds.width() / pageBounds.height());
            // Example: a 1000x1500 page with 4,000,000 pixels gives w = sqrt(4,000,000*1000/1500) =
            // 1632 and h = sqrt(4,000,000*1500/1000) = 2449. Double math keeps the products from
            // overflowing int.
            final int h = (int) Math.sqrt((double) maxLowResSize * pageBounds.height() / pageBounds.width());
            this.lowResBounds = new Rect(0, 0, w, h);
        }

        // The builder is created per binding and reused for every render request.
        this.requestBuilder = new BitmapPageRender.Builder(layoutState.getDocument(), layoutState.getPageIndex()).withFeature(layoutState.getRenderFeature());
    }

    /**
     * Draws the low res bitmap onto the canvas.
     *
     * @param canvas Canvas to draw on, already transformed.
     * @return If anything was drawn on the view.
     */
    public final boolean drawLowRes(final Canvas canvas) {
        final PageLayout.State layoutState = this.layoutState;
        if (layoutState == null) {
            throw new IllegalStateException("Trying to draw the LowResSubview while the State is not initialized, meaning that the " +
                "view was never bound to the page, or already recycled.");
        }

        // Copy the bitmap reference.
        final Bitmap bitmap;
        synchronized (this) {
            // A zero-height current bitmap is treated as not drawable.
            if (bitmapReady.get() && currentBitmap != null && currentBitmap.getBitmap().getHeight() > 0) {
                bitmap = currentBitmap.getBitmap();
            } else if (previousBitmap != null) {
                bitmap = previousBitmap.getBitmap();
            } else {
                bitmap = null;
            }
        }

        if (bitmap != null) {
            // The bitmap is drawn outside the lock. The canvas is scaled by zoom, and the
            // destination is the unscaled page rect.
            final float scale = layoutState.getZoomScale();

            canvas.save();
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmap, renderBounds, layoutState.getPageSize().toRect(pageBoundsF), paint);
            canvas.restore();

            return true;
        } else {
            return false;
        }
    }

    /**
     * This takes effect on the next renderLowRes, because it is read only when the request is
     * built.
     */
    public final void setInvertRender(boolean invertRender) {
        this.invertRender = invertRender;
    }

    /**
     * @return If the low res bitmap has been rendered and is ready to be drawn.
     */
    public final boolean isBitmapReady() {
        return bitmapReady.get();
    }

    private BitmapPageRender buildRenderRequest(final Rect renderBounds, final PageLayout.State layoutState) throws Exception {

        // Width and height are taken from the returned bitmap so the request matches what was
        // actually obtained. The priority is set on the builder by the render task.
        Bitmap renderedPageBitmap = ServiceRegistry.getThemeManager().getBitmap(renderBounds.width(), renderBounds.height());

        return requestBuilder
            .setThumbnail(renderedPageBitmap)
            .setWidth(renderedPageBitmap.getWidth())
            .setHeight(renderedPageBitmap.getHeight())
            .withFeature(layoutState.getRenderFeature())
            .setRenderOptions(layoutState.getRenderOptions())
            .setInvertColors(invertRender)
            .build();
    }

    /**
     * Creates a new rendering task.
     */
    private Callable<BitmapPageRender> createRenderTask(final PageLayout.State layoutState, final Rect renderBounds) {
        // Pages that are visible on screen get a higher priority. Checked on the calling thread.
        final int priority = pageView.getGlobalVisibleRect(new Rect()) ? 15 : 5;
        return () -> {
            requestBuilder.setPriority(priority);
            return buildRenderRequest(renderBounds, layoutState);
        };
    }

    /**
     * Returns null on a cache miss, which makes loadBitmap's Maybe empty.
     */
    private static Bitmap copyToBuffer(BitmapPageRender currentRenderRequest) throws Exception {
        return ServiceRegistry.getPageCache().getMemoryCache().getBitmap(currentRenderRequest);
    }

    private Maybe<Bitmap> loadBitmap(BitmapPageRender request) {
        return Maybe.fromCallable((Callable<Bitmap>) () -> copyToBuffer(request));
    }

}
