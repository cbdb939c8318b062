/*
 * Draws a zoomed page as a grid of bitmap tiles, each rendering one half-screen-sized region of
 * the page. renderTiles builds a fresh tile set on a background scheduler through createTiles and
 * hands it over on the main thread through setTiles. updateTiles decides from visibility, zoom and
 * interaction whether to reset, rebuild or patch the current set. Each Tile renders into a pooled
 * bitmap and reports back through TileRenderSuccessHandler. Until every new tile is ready, draw
 * shows only the retired tiles of the previous zoom, scaled to the current zoom.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.pspdfkit.framework.views.page.PageView;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.single.SingleDelayWithObservable;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import androidx.core.view.ViewCompat;

public final class PageTileSubview extends PageView.PageViewComponent implements Recyclable {
    /**
     * Half the display height (and width below), fixed at construction; every grid cell and tile
     * bitmap has this size.
     */
    private final int tileHeight;
    private final int tileWidth;
    /**
     * renderTiles takes its tile creation scheduler from this executor, and finalize shuts it
     * down.
     */
    private final InitializationTimer tileExecutor = ServiceRegistry.getImageLoader().createScheduler("tile-coordinator", 1);
    private final Paint paint = new Paint();
    /**
     * Tiles laid out at zoom; draw shows them only once retiredTiles is empty.
     */
    private final List<Tile> tiles = new ArrayList(9);
    /**
     * Last fully rendered set, kept on screen at previousZoom while a new set renders.
     */
    private final List<Tile> retiredTiles = new ArrayList(9);
    /**
     * Recycles the Rect objects of tileRects across grid rebuilds; tiles copy their rect, so reuse
     * never moves a tile.
     */
    private ObjectPool<Rect> rectPool = new ObjectPool<>(Rect::new, 500);
    /**
     * Every cell of the last grid, visible or not; updateTiles creates tiles from it as the
     * visible area moves.
     */
    private final List<Rect> tileRects = new ArrayList(18);
    private final Rect visibleRect = new Rect();
    private Disposable renderSubscription;
    /**
     * Zoom scale the current tiles were laid out for; 0 means no tile set.
     */
    private float zoom = 0.0f;
    private float previousZoom = 0.0f;
    private boolean enabled;

    /**
     * The failed tile stays not ready, so draw skips it and allTilesRendered stays false.
     */
    static final class TileRenderErrorHandler implements Consumer<Throwable> {
        private final Rect tileRect;

        TileRenderErrorHandler(Rect rect) {
            this.tileRect = rect;
        }

        @Override
        public final void accept(Throwable th) throws Exception {
            PdfLog.e("PSPDFKit.PdfView", new StringBuilder("Failed when trying to render a tile at position ").append(this.tileRect.toString()).append(", reason: ").append(th.getMessage()).toString());
        }
    }

    /**
     * Weak references let the view and tile be collected while a render is pending; if either is
     * gone, the bitmap is ignored.
     */
    static final class TileRenderSuccessHandler implements Consumer<Bitmap> {
        WeakReference<PageTileSubview> tileViewRef;
        WeakReference<Tile> tileRef;

        TileRenderSuccessHandler(PageTileSubview pageTileSubview, Tile tile) {
            this.tileViewRef = new WeakReference(pageTileSubview);
            this.tileRef = new WeakReference(tile);
        }

        @Override
        public final void accept(Bitmap bitmap) throws Exception {
            Tile tile = this.tileRef.get();
            PageTileSubview subview = this.tileViewRef.get();
            if (tile != null && subview != null) {
                tile.bitmap = bitmap;
                tile.ready = true;
                // The last tile to finish clears the retired set, which switches draw over to the
                // new tiles.
                if (subview.allTilesRendered()) {
                    subview.clearRetiredTiles();
                    subview.pageView.dispatchRenderEvent(PageView.RenderQuality.Detail);
                    ViewCompat.postInvalidateOnAnimation(subview.pageView);
                }
                ViewCompat.postInvalidateOnAnimation(subview.pageView);
            }
        }
    }

    /**
     * For example, a 1080 by 2340 display gives 540 by 1170 tiles; the bitmap pool is sized to
     * match.
     */
    public PageTileSubview(PageView pageView, DisplayMetrics displayMetrics) {
        super(pageView);
        this.visibleRect.set(pageView.getLocalVisibleRect());
        this.tileWidth = displayMetrics.widthPixels / 2;
        this.tileHeight = displayMetrics.heightPixels / 2;
        ServiceRegistry.getThemeManager().setBitmapSize(this.tileWidth, this.tileHeight);
    }

    /**
     * Returns true when tiles were drawn. Bitmaps hold the page at the zoom they were laid out
     * for, so the canvas is scaled by current zoom over that zoom: tiles made at 2.0 and drawn at
     * 3.0 are scaled by 1.5.
     */
    public final boolean draw(Canvas canvas) {
        if (this.layoutState == null) {
            throw new IllegalStateException("Trying to draw the TileSubview while the State is not initialized, meaning that the view was never bound to the page, or already recycled.");
        } else if (!this.pageView.isPageVisible()) {
            return false;
        } else {
            float scale;
            // Retired tiles take precedence, so a half-finished new set is never mixed with the
            // old one.
            if (!this.retiredTiles.isEmpty() && this.previousZoom != 0.0f) {
                scale = this.layoutState.getZoomScale() / this.previousZoom;
                canvas.save();
                canvas.scale(scale, scale);
                for (Tile tile : this.retiredTiles) {
                    if (tile.ready) {
                        canvas.drawBitmap(tile.bitmap, (float) tile.bounds.left, (float) tile.bounds.top, this.paint);
                    }
                }
                canvas.restore();
                return true;
            } else if (this.tiles.isEmpty() || this.zoom == 0.0f) {
                return false;
            } else {
                scale = this.layoutState.getZoomScale() / this.zoom;
                canvas.save();
                canvas.scale(scale, scale);
                for (Tile tile : this.tiles) {
                    if (tile.ready) {
                        canvas.drawBitmap(tile.bitmap, (float) tile.bounds.left, (float) tile.bounds.top, this.paint);
                    }
                }
                canvas.restore();
                return true;
            }
        }
    }

    @Override
    protected final void finalize() throws Throwable {
        this.tileExecutor.shutdown();
        super.finalize();
    }

    @Override
    public final void recycle() {
        super.recycle();
        MiscUtils.disposeAndRun(this.renderSubscription);
        this.renderSubscription = null;
        resetTiles();
    }

    /**
     * Releases both sets to the bitmap pool and marks that no tile set exists; a redraw is
     * requested only if current tiles existed.
     */
    private void resetTiles() {
        clearRetiredTiles();
        boolean isEmpty = this.tiles.isEmpty();
        for (Tile tile : this.tiles) {
            tile.release();
        }
        this.tiles.clear();
        this.zoom = 0.0f;
        if (!isEmpty) {
            ViewCompat.postInvalidateOnAnimation(this.pageView);
        }
    }

    /**
     * Starts a full rebuild at the current zoom. A complete set becomes the retired set to keep
     * showing; an incomplete one is released at once, which leaves any older retired set in place.
     */
    private void renderTiles() {
        PageLayout.State state = this.layoutState;
        if (state != null) {
            if (allTilesRendered()) {
                clearRetiredTiles();
                this.retiredTiles.addAll(this.tiles);
                this.previousZoom = this.zoom;
            } else {
                for (Tile tile : this.tiles) {
                    tile.release();
                }
            }
            this.tiles.clear();
            this.zoom = state.getZoomScale();
            // Cancels a rebuild still in progress, so only the newest result is handed over.
            MiscUtils.disposeAndRun(this.renderSubscription);
            // Tiles are created on the tile scheduler and handed over on the main thread. Tiles of a
            // result that is disposed before hand-over are released.
            final List<Tile> created = new ArrayList<>();
            // The lock on created settles the race between the worker and a disposal: if disposal
            // comes first, dropped is set and the worker releases its own list; if the worker
            // comes first, doOnDispose releases what it recorded.
            final boolean[] dropped = {false};
            Single single = Single.fromCallable(() -> {
                List list = createTiles(state);
                synchronized (created) {
                    if (dropped[0]) {
                        releaseTiles(list);
                    } else {
                        created.addAll(list);
                    }
                }
                return list;
            });
            Scheduler scheduler = this.tileExecutor.createScheduler(5);
            ObjectHelper.requireNonNull(scheduler, "scheduler is null");
            // Creation runs on the tile scheduler and the result is observed on the main thread,
            // where setTiles changes tiles; each assembly hook is applied only when one is
            // installed.
            Single subscribedOn = new SingleSubscribeOn<>(single, scheduler);
            Function subscribeHook = RxJavaPlugins.getOnSingleAssembly();
            Single hookedSubscribedOn = subscribeHook != null ? RxJavaPlugins.onAssembly(subscribedOn) : subscribedOn;
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
            Single observedOn = new SingleObserveOn<>(hookedSubscribedOn, mainScheduler);
            Function observeHook = RxJavaPlugins.getOnSingleAssembly();
            // Errors go to RxJava's missing-handler default, which reports them through
            // RxJavaPlugins.onError.
            this.renderSubscription = (observeHook != null ? RxJavaPlugins.onAssembly(observedOn) : observedOn)
                    .doOnDispose(() -> {
                        synchronized (created) {
                            dropped[0] = true;
                            releaseTiles(created);
                            created.clear();
                        }
                    })
                    .subscribe(list -> setTiles((List) list), Functions.ON_ERROR_MISSING);
        }
    }

    private static void releaseTiles(List<Tile> list) {
        for (Tile tile : list) {
            tile.release();
        }
    }

    /**
     * Resetting previousZoom to 0 makes draw fall through to the current tiles.
     */
    private void clearRetiredTiles() {
        for (Tile tile : this.retiredTiles) {
            tile.release();
        }
        this.retiredTiles.clear();
        this.previousZoom = 0.0f;
    }

    public final void refreshTiles() {
        if (this.pageView.isPageVisible()) {
            this.visibleRect.set(this.pageView.getLocalVisibleRect());
            renderTiles();
        }
    }

    /**
     * With renderIfZoomChanged false, a zoom change leaves the old tiles, which draw keeps
     * scaling.
     */
    public final void updateTiles(boolean renderIfZoomChanged) {
        int tilesRemoved = 0;
        if (this.layoutState == null) {
            throw new IllegalStateException("Trying to update the TileSubview while the State is not initialized, meaning that the view was never bound to the page, or already recycled.");
        }
        boolean isPageVisibleToUser = this.pageView.getParentView().isPageVisibleToUser();
        this.visibleRect.set(this.pageView.getLocalVisibleRect());
        // At a zoom above 1.1 tiles are kept or built; between 0.9 and 1.1 only without
        // interaction. At 1.0 while interacting, or off screen, all tiles are reset; at 0.5
        // without interaction it returns and existing tiles stay.
        Object aboveMinimumZoom = this.layoutState.getZoomScale() > 0.9f ? 1 : null;
        Object aboveDetailZoom = this.layoutState.getZoomScale() > 1.1f ? 1 : null;
        boolean interacting = this.pageView.getParentView().getParentView().isInteracting();
        // A zero zoom means no tile set yet, so it does not count as a change.
        int zoomChanged = (this.zoom == this.layoutState.getZoomScale() || this.zoom == 0.0f) ? 0 : 1;
        if (!isPageVisibleToUser || (aboveDetailZoom == null && (aboveMinimumZoom == null || interacting))) {
            if (!isPageVisibleToUser || interacting) {
                resetTiles();
            }
            return;
        } else if (zoomChanged != 0) {
            if (renderIfZoomChanged) {
                renderTiles();
            }
        } else if (this.layoutState != null) {
            if (this.tiles.isEmpty()) {
                renderTiles();
                return;
            }
            this.zoom = this.layoutState.getZoomScale();
            List visibleBounds = new ArrayList();
            // At the same zoom the set is patched to the new visible area instead of rebuilt,
            // releasing tiles that scrolled out.
            Iterator iterator = this.tiles.iterator();
            while (iterator.hasNext()) {
                Tile tile = (Tile) iterator.next();
                if (Rect.intersects(tile.bounds, this.visibleRect)) {
                    visibleBounds.add(tile.bounds);
                } else {
                    tile.release();
                    iterator.remove();
                    tilesRemoved = 1;
                }
            }
            // contains compares rects by value, so a cell already covered by a tile's copied
            // bounds gets no second tile.
            for (Rect rect : this.tileRects) {
                if (Rect.intersects(rect, this.visibleRect) && !visibleBounds.contains(rect)) {
                    Tile newTile = new Tile(this.layoutState, rect);
                    this.tiles.add(newTile);
                    newTile.render();
                }
            }
            // Removals need an explicit redraw; added tiles request one when their render
            // finishes.
            if (tilesRemoved != 0) {
                ViewCompat.postInvalidateOnAnimation(this.pageView);
            }
        }
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * An empty set never counts as rendered, so renderTiles keeps an existing retired set instead
     * of replacing it with nothing.
     */
    public final boolean allTilesRendered() {
        if (this.tiles.isEmpty()) {
            return false;
        }
        for (Tile tile : this.tiles) {
            if (!tile.ready) {
                return false;
            }
        }
        return true;
    }

    private void setTiles(List list) throws Exception {
        this.tiles.clear();
        this.tiles.addAll(list);
    }

    /**
     * Runs on the tile scheduler. It lays a grid over the whole zoomed page and creates and starts
     * a tile for each cell touching visibleRect. The grid is sized from the bound layoutState, the
     * tiles from the state passed in, and without a bound state the previous grid is reused.
     */
    private List createTiles(PageLayout.State state) throws Exception {
        List<Tile> newTiles = new ArrayList<>(9);
        PageLayout.State currentState = this.layoutState;
        if (currentState != null) {
            this.rectPool.releaseAll(this.tileRects);
            this.tileRects.clear();
            // The grid origin lies at or before the visible area's top left corner.
            int left = this.visibleRect.left - this.tileWidth / 2;
            int top = this.visibleRect.top - this.tileHeight / 2;
            // A positive origin ends between -tileWidth and -1: visible left 1500 with tileWidth
            // 540 gives 1230, then 1230 - 3 * 540 = -390, so columns start at -390, 150, 690,
            // 1230.
            if (left > 0) {
                left -= ((left / this.tileWidth) + 1) * this.tileWidth;
            }
            if (top > 0) {
                top -= ((top / this.tileHeight) + 1) * this.tileHeight;
            }
            float zoomScale = currentState.getZoomScale();
            int width = (int) (currentState.getPageSize().width * zoomScale);
            int height = (int) (currentState.getPageSize().height * zoomScale);
            // The extra column and row in the loops cover the remainder: a 2000 px wide page from
            // -390 gives 2390 / 540 = 4, so five columns reach 2310.
            int columns = (Math.abs(left) + width) / this.tileWidth;
            int rows = (Math.abs(top) + height) / this.tileHeight;
            for (int column = 0; column < columns + 1; column++) {
                for (int row = 0; row < rows + 1; row++) {
                    int x = (this.tileWidth * column) + left;
                    int y = (this.tileHeight * row) + top;
                    Rect rect = this.rectPool.acquire();
                    rect.set(x, y, this.tileWidth + x, this.tileHeight + y);
                    this.tileRects.add(rect);
                }
            }
        }
        for (Rect rect : this.tileRects) {
            if (Rect.intersects(rect, this.visibleRect)) {
                newTiles.add(new Tile(state, rect));
            }
        }
        for (Tile tile : newTiles) {
            tile.render();
        }
        return newTiles;
    }

    /**
     * One grid cell rendered into a pooled bitmap; ready is set only by a finished render.
     */
    class Tile {
        private Disposable renderDisposable;
        boolean ready = false;
        private final PageLayout.State state;
        final Rect bounds;
        Bitmap bitmap;
        private final Consumer<Throwable> errorHandler;
        private final Consumer<Bitmap> successHandler;
        private final PageRegionRenderRequest.Builder requestBuilder;

        Tile(PageLayout.State state, Rect rect) {
            MiscUtils.checkNotNull(state, "state");
            this.state = state;
            // Copied because grid rects return to the pool and are reused.
            bounds = new Rect(rect);
            bitmap = ServiceRegistry.getThemeManager().acquireBitmap();
            errorHandler = new TileRenderErrorHandler(bounds);
            successHandler = new TileRenderSuccessHandler(PageTileSubview.this, this);
            // Negative offsets shift the page so the cell's top left corner lands at the bitmap
            // origin.
            requestBuilder = new PageRegionRenderRequest.Builder(state.getDocument(), state.getPageIndex())
                    .setRenderOptions(state.getRenderOptions()).setThumbnail(bitmap).setWidth(bitmap.getWidth()).setHeight(bitmap.getHeight())
                    .offsetX(-rect.left).offsetY(-rect.top);
        }

        /**
         * Cancels any pending render and returns the bitmap; the tile is then not ready, so draw
         * skips it.
         */
        void release() {
            MiscUtils.disposeAndRun(renderDisposable);
            renderDisposable = null;
            ready = false;
            ServiceRegistry.getThemeManager().releaseBitmap(bitmap);
            bitmap = null;
        }

        /**
         * A pending render is cancelled first. The full page size uses the view's zoom, not the
         * state's.
         */
        void render() {
            MiscUtils.disposeAndRun(renderDisposable);
            renderDisposable = null;
            ready = false;
            int fullPageWidth = (int) (state.getPageSize().width * PageTileSubview.this.zoom);
            int fullPageHeight = (int) (state.getPageSize().height * PageTileSubview.this.zoom);
            // Tiles of a page that mostly fits into the visible area get the higher priority.
            boolean coversMostOfPage = PageTileSubview.this.visibleRect.width() * 1.2F > fullPageWidth
                    || PageTileSubview.this.visibleRect.height() * 1.2F > fullPageHeight;
            // For example, a 1080 px wide visible area and a page 1200 px wide at this zoom gives
            // 1296 > 1200, so the page counts as mostly visible.
            Single rendering = PageRenderer.renderPageRegion2(requestBuilder.setPriority(coversMostOfPage ? 3 : 10)
                    .fullPageWidth(fullPageWidth).fullPageHeight(fullPageHeight).pageDrawables(state.getPageDrawables())
                    .excludedAnnotations(state.getExcludedAnnotations()).enabled(PageTileSubview.this.enabled).build());
            Observable delay = Observable.timer(100L, TimeUnit.MILLISECONDS,
                    Schedulers.computation());
            ObjectHelper.requireNonNull(delay, "other is null");
            // The render is subscribed only after the 100 ms timer fires, so a tile released or
            // re-rendered within that window never starts rendering.
            Single delayed = new SingleDelayWithObservable<>(rendering, delay);
            Function delayHook = RxJavaPlugins.getOnSingleAssembly();
            Single hookedDelayed = delayHook != null ? RxJavaPlugins.onAssembly(delayed) : delayed;
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
            // Results arrive on the main thread, where the handlers change tile and view state.
            Single observedOn = new SingleObserveOn<>(hookedDelayed, mainScheduler);
            Function observeHook = RxJavaPlugins.getOnSingleAssembly();
            renderDisposable = (observeHook != null ? RxJavaPlugins.onAssembly(observedOn) : observedOn)
                    .subscribe(successHandler, errorHandler);
        }
    }
}
