/*
 * Builds RxJava Singles that draw a PDF page, a region of a page, or a document editor page into a
 * bitmap. Each public method records the request time and wraps a blocking task in Single.create.
 * Most paths subscribe on the scheduler that the request's context picks for its priority; the
 * cache-first read on the highlightSearch path runs on the computation scheduler instead.
 * Full-page and region renders also take an id from a shared counter and, on dispose, ask the
 * context on the computation scheduler to cancel that id. Tasks hold the target bitmap's monitor
 * while rendering, check for disposal before and after, release the BitmapHolder on every early
 * exit, and emit RenderCancelledException when rendering reports failure.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.jni.NativePageRenderingConfig;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.internal.operators.completable.CompletableSubscribeOn;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleResumeNext;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

import java.util.EnumSet;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import o.PageDrawable;

/**
 * Renders full pages, page regions and document editor pages into bitmaps.
 */
public class PageRenderer {

    private static final String TAG = "PSPDFKit.PageRenderer";

    /**
     * Shared by full-page and region renders so that cancel ids differ between requests; after
     * Integer.MAX_VALUE the post-increment wraps to Integer.MIN_VALUE.
     */
    private static int renderCounter = 0;

    /**
     * Synchronized on the class so two threads never receive the same id.
     */
    private synchronized static int nextRequestId() {
        return renderCounter++;
    }

    /**
     * Renders the full page. When {@code highlightSearch} is set, the page is first read from the
     * page cache and only rendered through the document if that fails.
     * Pass:  an instance of {@link BitmapPageRender} that contains all the information necessary
     * to perform the rendering.
     */
    public static Single<Bitmap> renderFullPage2(BitmapPageRender pageRender) {
        // Taken once at call time, so on the highlightSearch fallback the logged queue waiting
        // time also covers the failed cache read.
        final long queueOfferTime = System.currentTimeMillis();
        final PageCacheManager cache = ServiceRegistry.getPageCache();

        if (pageRender.highlightSearch) {
            // The fallback Single is built only when an error arrives, so its cancel id is taken
            // then, not at this call.
            Single cachedRender = renderFullPageUncached(pageRender, cache, queueOfferTime);
            Function resumeFunction = (Function<Throwable, SingleSource>)
                    error -> fallbackRenderFullPage(pageRender, cache, queueOfferTime, error);
            ObjectHelper.requireNonNull(resumeFunction, "resumeFunctionInCaseOfError is null");
            Single resumed = new SingleResumeNext<>(cachedRender, resumeFunction);
            // The Single passes through RxJavaPlugins.read only when ResultReceiver is set;
            // otherwise it is returned unchanged. Every operator step below follows the same
            // pattern.
            Function onAssembly = RxJavaPlugins.getOnSingleAssembly();
            return onAssembly != null ? RxJavaPlugins.onAssembly(resumed) : resumed;
        } else {
            // Without highlightSearch there is no cache read and the render through the document
            // is returned directly.
            return buildCachedRenderSingle(pageRender, cache, queueOfferTime);
        }
    }

    /**
     * If reading the page from the page cache fails, the page is rendered through the document
     * instead.
     */
    private static SingleSource fallbackRenderFullPage(
            BitmapPageRender pageRender,
            PageCacheManager cache,
            long queueOfferTime,
            Throwable throwable) throws Exception {
        // The error itself is ignored: any failure of the cache read, not only a miss, leads to a
        // full render.
        return buildCachedRenderSingle(pageRender, cache, queueOfferTime);
    }

    private static Single<Bitmap> buildCachedRenderSingle(BitmapPageRender pageRender, PageCacheManager cache, long queueOfferTime) {
        // The id is fixed when the Single is built, so every subscription to the returned Single
        // renders and cancels under the same id.
        final int cancelId = nextRequestId();
        Single single = Single.<Bitmap>create(emitter -> renderFullPageTaskWithFlag(queueOfferTime, pageRender, cache, cancelId, emitter));
        // Disposal does not stop the task directly; it queues a cancel for this id, and the task's
        // own isDisposed checks drop the result.
        Action onDispose = () -> scheduleCancelFullPage(pageRender, cancelId);
        ObjectHelper.requireNonNull(onDispose, "onDispose is null");
        Single disposeAware = new SingleDoOnDispose<>(single, onDispose);
        Function onAssembly = RxJavaPlugins.getOnSingleAssembly();
        Single assembled = onAssembly != null ? RxJavaPlugins.onAssembly(disposeAware) : disposeAware;
        Scheduler scheduler = pageRender.context.getScheduler(pageRender.priority);
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        // The dispose handler sits inside subscribeOn, so the task runs on the scheduler the
        // document context chooses for the request's priority.
        Single subscribed = new SingleSubscribeOn<>(assembled, scheduler);
        Function onSubscribeAssembly = RxJavaPlugins.getOnSingleAssembly();
        return onSubscribeAssembly != null ? RxJavaPlugins.onAssembly(subscribed) : subscribed;
    }

    /**
     * Reads the full page from the page cache.
     */
    private static Single<Bitmap> renderFullPageUncached(BitmapPageRender pageRender, PageCacheManager cache, long queueOfferTime) {
        // This read has no dispose handler and no cancel id. It runs on the
        // Schedulers scheduler, not on the document's rendering scheduler.
        Single single = Single.<Bitmap>create(emitter -> renderFullPageTask(queueOfferTime, pageRender, cache, emitter));
        Scheduler scheduler = Schedulers.computation();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        Single subscribed = new SingleSubscribeOn<>(single, scheduler);
        Function onAssembly = RxJavaPlugins.getOnSingleAssembly();
        return onAssembly != null ? RxJavaPlugins.onAssembly(subscribed) : subscribed;
    }

    /**
     * Fills the bitmap only from the page cache; a miss becomes RenderCancelledException, which
     * renderFullPage2 turns into a full render.
     */
    private static void renderFullPageTask(long queueOfferTime, BitmapPageRender pageRender, PageCacheManager cache,
                                          SingleEmitter<Bitmap> emitter) throws Exception {
        final long renderingStart = System.currentTimeMillis();
        final BitmapHolder bitmapHolder = new BitmapHolder(pageRender.thumbnail, pageRender.bitmapWidth, pageRender.bitmapHeight);
        // The monitor is held for the whole render, so tasks that get the same bitmap instance run
        // one at a time; onSuccess is called only after the monitor is released.
        synchronized (bitmapHolder.getBitmap()) {
            Bitmap bitmap = bitmapHolder.getBitmap();
            // Skips all work for a Single that was disposed while queued; each early exit releases
            // the holder and sends no signal to the emitter.
            if (emitter.isDisposed()) {
                bitmapHolder.release();
                return;
            }

            NativePageRenderingConfig config = RectConverter.createRenderingConfig(pageRender, fileAnnotationTypes);
            long startTime = System.currentTimeMillis();
            if (!cache.getCachedPage(bitmap, pageRender.context, pageRender.pageIndex, config)) {
                bitmapHolder.release();
                emitter.onError(new RenderCancelledException(pageRender));
                return;
            }
            // Alpha is kept only for a translucent paper colour: 0x80FFFFFF has alpha 128 and
            // keeps it, opaque 0xFFFFFFFF has 255 and drops it.
            bitmap.setHasAlpha(Color.alpha(pageRender.paperColor) < 255);
            // Overlays are drawn after the page content so they appear on top of it.
            drawFullPageOverlays(bitmap, pageRender);
            // Checked again because disposal may happen during the render; the bitmap is then
            // released instead of emitted.
            if (emitter.isDisposed()) {
                bitmapHolder.release();
                return;
            }
            PdfLog.d(TAG, "renderFullPage() report: [queue_waiting_time = " + (renderingStart - queueOfferTime) + "ms" +
                    ", total_rendering_time = " + (System.currentTimeMillis() - startTime) + "ms" +
                    ", priority = " + pageRender.priority +
                    ", retrieved from cache]");
        }
        emitter.onSuccess(bitmapHolder.getBitmap());
    }

    /**
     * Runs reportFullPageCancelled on the computation scheduler through a subscription nobody
     * keeps, so the disposing thread only queues the cancel.
     */
    private static void scheduleCancelFullPage(BitmapPageRender pageRender, int cancelId) throws Exception {
        Completable completable = Completable.fromAction(() -> reportFullPageCancelled(pageRender, cancelId));
        Scheduler scheduler = Schedulers.computation();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        Completable subscribed = new CompletableSubscribeOn(completable, scheduler);
        Function onAssembly = RxJavaPlugins.getOnCompletableAssembly();
        (onAssembly != null ? RxJavaPlugins.onAssembly(subscribed) : subscribed).subscribe();
    }

    /**
     * Same pattern as scheduleCancelFullPage, for region requests.
     */
    private static void scheduleCancelPageRegion(PageRegionRenderRequest pageRegion, int cancelId) throws Exception {
        Completable completable = Completable.fromAction(() -> reportPageRegionCancelled(pageRegion, cancelId));
        Scheduler scheduler = Schedulers.computation();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        Completable subscribed = new CompletableSubscribeOn(completable, scheduler);
        Function onAssembly = RxJavaPlugins.getOnCompletableAssembly();
        (onAssembly != null ? RxJavaPlugins.onAssembly(subscribed) : subscribed).subscribe();
    }

    /**
     * Renders the full page through the document, handing the page cache along when
     * {@code highlightSearch} is set.
     * Emits {@link RenderCancelledException} when the rendering does not complete.
     * Pass:  an instance of {@link BitmapPageRender} that contains all the information necessary
     * to perform the rendering.
     */
    private static void renderFullPageTaskWithFlag(long queueOfferTime, BitmapPageRender pageRender, PageCacheManager cache,
                                          int cancelId, SingleEmitter<Bitmap> emitter) throws Exception {
        final long renderingStart = System.currentTimeMillis();
        final BitmapHolder bitmapHolder = new BitmapHolder(pageRender.thumbnail, pageRender.bitmapWidth, pageRender.bitmapHeight);
        synchronized (bitmapHolder.getBitmap()) {
            Bitmap bitmap = bitmapHolder.getBitmap();
            if (emitter.isDisposed()) {
                bitmapHolder.release();
                return;
            }

            NativePageRenderingConfig config = RectConverter.createRenderingConfig(pageRender, fileAnnotationTypes);
            long startTime = System.currentTimeMillis();
            // With highlightSearch the cache is passed to the context's render call; otherwise the
            // overload without it is used. A false result becomes RenderCancelledException.
            boolean rendered = pageRender.highlightSearch ?
                    pageRender.context.renderPage(pageRender.pageIndex, bitmap, cache, config, cancelId) :
                    pageRender.context.renderPage(pageRender.pageIndex, bitmap, config, cancelId);
            if (!rendered) {
                bitmapHolder.release();
                emitter.onError(new RenderCancelledException(pageRender));
                return;
            }
            bitmap.setHasAlpha(Color.alpha(pageRender.paperColor) < 255);
            drawFullPageOverlays(bitmap, pageRender);
            if (emitter.isDisposed()) {
                bitmapHolder.release();
                return;
            }
            PdfLog.d(TAG, "renderFullPage() report: [queue_waiting_time = " + (renderingStart - queueOfferTime) + "ms" +
                    ", total_rendering_time = " + (System.currentTimeMillis() - startTime) + "ms" +
                    ", priority = " + pageRender.priority +
                    "]");
        }
        emitter.onSuccess(bitmapHolder.getBitmap());
    }

    private static void reportFullPageCancelled(BitmapPageRender pageRender, int cancelId) throws Exception {
        // Logs only when cancelRenderProcess returns true for this page index and id.
        if (pageRender.context.cancelRenderProcess(pageRender.pageIndex, cancelId)) {
            PdfLog.d(TAG, "renderFullPage() report: [cancelled]");
        }
    }

    /**
     * Renders a region of the page.
     * Pass:  instance of {@link PageRegionRenderRequest} that contains all the information necessary
     * to perform the rendering.
     * Emits {@link RenderCancelledException} when the rendering does not complete.
     */
    public static Single<Bitmap> renderPageRegion2(PageRegionRenderRequest pageRegion) {
        final long queueOfferTime = System.currentTimeMillis();
        // There is no cache step here: the id is taken at once and the chain mirrors
        // buildCachedRenderSingle.
        final int cancelId = nextRequestId();
        Single single = Single.<Bitmap>create(emitter -> renderPageRegionTask(queueOfferTime, pageRegion, cancelId, emitter));
        Action onDispose = () -> scheduleCancelPageRegion(pageRegion, cancelId);
        ObjectHelper.requireNonNull(onDispose, "onDispose is null");
        Single disposeAware = new SingleDoOnDispose<>(single, onDispose);
        Function onAssembly = RxJavaPlugins.getOnSingleAssembly();
        Single assembled = onAssembly != null ? RxJavaPlugins.onAssembly(disposeAware) : disposeAware;
        Scheduler scheduler = pageRegion.context.getScheduler(pageRegion.priority);
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        Single subscribed = new SingleSubscribeOn<>(assembled, scheduler);
        Function onSubscribeAssembly = RxJavaPlugins.getOnSingleAssembly();
        return onSubscribeAssembly != null ? RxJavaPlugins.onAssembly(subscribed) : subscribed;
    }

    private static void renderPageRegionTask(long queueOfferTime, PageRegionRenderRequest pageRegion,
                                                   int cancelId, SingleEmitter<Bitmap> emitter) throws Exception {
        final long renderingStart = System.currentTimeMillis();
        // Uses the same disposal checks and holder release as the full-page tasks.
        final BitmapHolder bitmapHolder = new BitmapHolder(pageRegion.thumbnail, pageRegion.bitmapWidth, pageRegion.bitmapHeight);
        synchronized (bitmapHolder.getBitmap()) {
            Bitmap bitmap = bitmapHolder.getBitmap();
            if (emitter.isDisposed()) {
                bitmapHolder.release();
                return;
            }

            NativePageRenderingConfig config = RectConverter.createRenderingConfig(pageRegion, fileAnnotationTypes);
            long startTime = System.currentTimeMillis();
            // The context draws the part of the page, laid out at fullPageWidth by fullPageHeight
            // pixels, that starts at regionX, regionY.
            boolean rendered = pageRegion.context.renderPageRegion(pageRegion.pageIndex, bitmap,
                    pageRegion.regionX, pageRegion.regionY,
                    pageRegion.fullPageWidth, pageRegion.fullPageHeight, config, cancelId);
            if (!rendered) {
                bitmapHolder.release();
                emitter.onError(new RenderCancelledException(pageRegion));
                return;
            }

            bitmap.setHasAlpha(Color.alpha(pageRegion.paperColor) < 255);
            drawPageRegionOverlays(bitmap, pageRegion);
            if (emitter.isDisposed()) {
                bitmapHolder.release();
                return;
            }
            // The logged priority field holds the request's whole toString, not only its priority.
            PdfLog.d(TAG, "renderPageRegion() report: [queue_waiting_time = " + (renderingStart - queueOfferTime) + "ms" +
                    ", total_rendering_time = " + (System.currentTimeMillis() - startTime) + "ms" +
                    ", priority = " + pageRegion.toString());
        }
        emitter.onSuccess(bitmapHolder.getBitmap());
    }

    private static void reportPageRegionCancelled(PageRegionRenderRequest pageRegion, int cancelId) throws Exception {
        // Logs only when cancelRenderProcess returns true for this page index and id.
        if (pageRegion.context.cancelRenderProcess(pageRegion.pageIndex, cancelId)) {
            PdfLog.d(TAG, "renderPageRegion() report: [cancelled]");
        }
    }

    /**
     * Takes no cancel id and adds no dispose handler, so disposal cannot interrupt a render once
     * it has started; the task's isDisposed checks then drop the bitmap.
     */
    public static Single<Bitmap> renderDocumentEditorPage2(final DocumentEditorRenderRequest renderRequest) {
        final long queueOfferTime = System.currentTimeMillis();
        Single single = Single.<Bitmap>create(emitter -> renderDocumentEditorPageTask(queueOfferTime, renderRequest, emitter));
        Scheduler scheduler = renderRequest.context.getScheduler(renderRequest.priority);
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        Single subscribed = new SingleSubscribeOn<>(single, scheduler);
        Function onAssembly = RxJavaPlugins.getOnSingleAssembly();
        return onAssembly != null ? RxJavaPlugins.onAssembly(subscribed) : subscribed;
    }

    private static void renderDocumentEditorPageTask(long queueOfferTime, DocumentEditorRenderRequest renderRequest,
                                                          SingleEmitter<Bitmap> emitter) throws Exception {
        final long renderingStart = System.currentTimeMillis();
        final BitmapHolder bitmapHolder = new BitmapHolder(renderRequest.thumbnail, renderRequest.bitmapWidth, renderRequest.bitmapHeight);
        synchronized (bitmapHolder.getBitmap()) {
            Bitmap bitmap = bitmapHolder.getBitmap();
            if (emitter.isDisposed()) {
                bitmapHolder.release();
                return;
            }
            NativePageRenderingConfig config = RectConverter.createRenderingConfig(renderRequest, fileAnnotationTypes);
            long startTime = System.currentTimeMillis();
            // Nothing returned by render decides the outcome: this path emits no
            // RenderCancelledException and draws no page drawables.
            renderRequest.documentEditor.render(renderRequest.pageIndex, bitmap, config);
            bitmap.setHasAlpha(Color.alpha(renderRequest.paperColor) < 255);
            if (emitter.isDisposed()) {
                bitmapHolder.release();
                return;
            }
            PdfLog.d(TAG, "renderDocumentEditorPage() report: [queue_waiting_time = " + (renderingStart - queueOfferTime) + "ms" +
                    ", total_rendering_time = " + (System.currentTimeMillis() - startTime) + "ms" +
                    ", priority = " + renderRequest.toString());
        }
        emitter.onSuccess(bitmapHolder.getBitmap());
    }

    private static void drawFullPageOverlays(final Bitmap bitmap, final BitmapPageRender pageRender) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        // Scale from page units to bitmap pixels: a 1224-pixel-wide bitmap of a page 612 units
        // wide gives zoom 2.0.
        final float zoom = width / pageRender.context.getPageSize(pageRender.pageIndex).width;

        final Canvas canvas = new Canvas(bitmap);
        for (final PageDrawable pageDrawable : pageRender.pageDrawables) {
            final Drawable drawable = new ScaledPageDrawable(pageDrawable, zoom);
            // Each drawable is scaled by the zoom and bounded to the whole bitmap.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
    }

    private static void drawPageRegionOverlays(final Bitmap bitmap, final PageRegionRenderRequest pageRegion) {
        // Negated offsets shift drawables laid out for the whole page so the region's corner lands
        // at the bitmap origin. For example, fullPageWidth 2448 for a page 612 units wide gives
        // zoom 4.0, and regionX 1000, regionY 500 with fullPageHeight 3168 give bounds (-1000,
        // -500, 1448, 2668); the canvas shows only the part inside the bitmap.
        final int x = -pageRegion.regionX;
        final int y = -pageRegion.regionY;
        final int maxWidth = pageRegion.fullPageWidth;
        final int maxHeight = pageRegion.fullPageHeight;
        final float zoom = maxWidth / pageRegion.context.getPageSize(pageRegion.pageIndex).width;

        final Canvas canvas = new Canvas(bitmap);
        for (final PageDrawable pageDrawable : pageRegion.pageDrawables) {
            final Drawable drawable = new ScaledPageDrawable(pageDrawable, zoom);
            drawable.setBounds(x, y, x + maxWidth, y + maxHeight);
            drawable.draw(canvas);
        }
    }

    /**
     * Passed into every rendering config built here. Although declared last, it is set during
     * class initialization, before any of the static methods above can run.
     */
    public static final EnumSet<AnnotationType> fileAnnotationTypes = EnumSet.of(AnnotationType.FILE);
}
