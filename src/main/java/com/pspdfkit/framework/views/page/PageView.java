/*
 * Draws one PDF page as a View by layering four subviews (a low-resolution page bitmap, a tile
 * overlay, link annotations and extra drawables) and routes taps and long presses to the page
 * callbacks in PDF coordinates. Render requests from invalidateIfVisible pass through a 50 ms
 * debounce and run on the main thread. setLayoutState must be called before anything renders,
 * because it hands the same state to every subview and schedules the first render. recycle clears
 * that state and returns the listener list to just the callbacks, so the view can be reused for
 * another page.
 */
package com.pspdfkit.framework.views.page;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.framework.AnnotationHitTester;
import com.pspdfkit.framework.GestureHandler;
import com.pspdfkit.framework.GestureReceiver;
import com.pspdfkit.framework.LinkAnnotationsSubview;
import com.pspdfkit.framework.LowResSubview;
import com.pspdfkit.framework.PageTileSubview;
import com.pspdfkit.framework.ResourceUtils;
import com.pspdfkit.framework.Recyclable;
import com.pspdfkit.framework.ha;
import com.pspdfkit.framework.MatrixUtils;
import com.pspdfkit.framework.ResettableSubject;
import com.pspdfkit.framework.DrawablesSubview;
import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationProvider;
import o.DrawableProvider;
import common.ActionHandler;
import internal.ViewBinder;

public class PageView extends View implements Recyclable, AnnotationProvider.OnAnnotationUpdatedListener {

    /**
     * Value emitted into the render stream; renderPage ignores it, so only the emission matters.
     */
    private static final Integer INVALIDATE_TOKEN = 1;

    public enum RenderQuality {
        LowRes, Detail
    }

    /**
     * Listed first in the composite gesture receiver. Its tap and long-press handlers set the
     * consumed flags that the page-level listeners check.
     */
    LinkAnnotationsSubview annotationManager;
    /**
     * Guarded by synchronizing on the list itself. recycle puts callbacks back, so it stays
     * registered across reuse.
     */
    private final List<PageViewListener> listeners = new ArrayList<>();
    private final PageViewCallbacks callbacks;
    private final GestureHandler.Composite gestureReceiver;
    private final PageLayout pageLayout;

    private LowResSubview pageRenderer;
    private PageTileSubview overlayRenderer;
    private DrawablesSubview drawableManager;

    /**
     * Null until setLayoutState and again after recycle; renderPage and getAnnotationRectAt skip
     * their work while it is null.
     */
    private PageLayout.State layoutState;

    public PageView(PageLayout layout, PageViewCallbacks viewCallbacks, PdfConfiguration configuration,
            ActionHandler annotationPropertyResolver, AnnotationHitTester hitTester) {
        super(layout.getContext());
        pageLayout = layout;
        callbacks = viewCallbacks;
        addListener(viewCallbacks);
        pageRenderer = new LowResSubview(this, configuration);
        overlayRenderer = new PageTileSubview(this, getContext().getResources().getDisplayMetrics());
        annotationManager = new LinkAnnotationsSubview(this, annotationPropertyResolver, new TapHandler(), new LongPressHandler(),
                configuration, hitTester);

        drawableManager = new DrawablesSubview(this);
        gestureReceiver = new GestureHandler.Composite(Arrays.asList(
                annotationManager.getGestureListener(),
                new TapGestureListener(),
                new LongPressGestureListener()));

        setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Disables the default focus highlight that the system draws for focused views.
            this.setDefaultFocusHighlightEnabled(false);
        }

        // The field initializer for renderRequests has already run at this point, so the subject
        // exists when it is subscribed to.
        setupRenderSubscription();
    }

    /**
     * Renders only the low-res bitmap, unlike renderPage, which also refreshes the tiles.
     */
    private void requestRender() {
        pageRenderer.renderLowRes();
    }

    private ResettableSubject<Integer> renderRequests = new ResettableSubject<>();

    /**
     * Bursts of emissions collapse into one renderPage call; three requests 10 ms apart give a
     * single render 50 ms after the last one. Results are delivered on the main thread because
     * they touch views, and errors go to logError.
     */
    private void setupRenderSubscription() {
        renderRequests.toFlowable()
                .debounce(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::renderPage, PageView::logError);
    }

    public GestureReceiver getGestureReceiver() {
        return gestureReceiver;
    }

    public Rect getLocalVisibleRect() {
        return pageLayout.getLocalVisibleRect();
    }

    public PageLayout getParentView() {
        return pageLayout;
    }

    /**
     * Passes null as the destination, so the layout supplies the matrix;
     * fillPdfToViewTransformation fills a caller's matrix instead.
     */
    public Matrix getPdfToPageViewTransformation() {
        return pageLayout.getPdfToViewTransformation(null);
    }

    /**
     * Of the annotation events, only updates are acted on; creation, removal and z-order changes
     * do nothing here.
     */
    @Override
    public void onAnnotationCreated(Annotation annotation) {

    }

    @Override
    public void onAnnotationUpdated(Annotation annotation) {
        annotationManager.onAnnotationUpdated(annotation);
    }

    @Override
    public void onAnnotationRemoved(Annotation annotation) {

    }

    @Override
    public void onAnnotationZOrderChanged(int index, List<Annotation> oldOrder, List<Annotation> newOrder) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without a drawn low-res bitmap, nothing else is drawn, so tiles, links and drawables
        // never appear over a blank page. Later layers paint on top of earlier ones.
        if (!this.pageRenderer.drawLowRes(canvas)) return;
        overlayRenderer.draw(canvas);

        annotationManager.drawLinkViews(canvas);

        drawableManager.a(canvas);
    }

    @Override
    public boolean performClick() {
        ((PageLayout.d) callbacks).a(this, null, null, null);
        return true;
    }

    @Override
    public void recycle() {
        // Cleared first, so a debounced renderPage that arrives after recycling finds null and
        // skips.
        layoutState = null;
        synchronized (listeners) {
            listeners.clear();
            listeners.add(callbacks);
        }

        pageRenderer.recycle();
        overlayRenderer.recycle();
        annotationManager.recycle();
        drawableManager.recycle();
    }

    public void setDrawableProviders(List<DrawableProvider> drawableProviders) {
        drawableManager.a(drawableProviders);
    }

    public void setRedactionAnnotationPreviewEnabled(boolean enabled) {
        // The redaction preview toggles the tile overlay and the inverted low-res render together.
        overlayRenderer.setEnabled(enabled);
        pageRenderer.setInvertRender(enabled);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // A drawable belongs to this view if the drawable manager claims it; otherwise the View
        // default decides.
        return drawableManager.a(who) || super.verifyDrawable(who);
    }

    public boolean isPageVisible() {
        return pageLayout.isPageVisibleToUser();
    }

    public void setLayoutState(PageLayout.State layoutState) {
        this.layoutState = layoutState;
        // Every subview gets the same state before binding. The render waits for layout so that
        // the view has a size.
        pageRenderer.setLayoutState(layoutState);
        overlayRenderer.layoutState = layoutState;
        annotationManager.setLayoutState(layoutState);
        drawableManager.layoutState = layoutState;

        // Setup bindings.
        DocumentView documentView = getParentView().getParentView();
        ha documentContext = layoutState.b();
        ViewBinder.bind(this, new k(documentView, documentContext,
                layoutState.c()));
        ResourceUtils.runOnLayout(this, this::requestRender);
    }

    public void addListener(PageViewListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(PageViewListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private void notifyListeners(RenderQuality quality) {
        synchronized (listeners) {
            // Iterates over a copy so a listener can add or remove listeners during its callback.
            // The lock is reentrant, so doing that on the same thread does not block.
            for (PageViewListener listener : new ArrayList<>(this.listeners)) {
                listener.onPageEvent(this, quality);
            }
        }
    }

    public void setVisibleToUser(final boolean visibleToUser) {
        // Only the tile overlay receives the flag; link positions and drawables are refreshed
        // either way.
        overlayRenderer.updateTiles(visibleToUser);
        annotationManager.updateLinkViewPositions();
        drawableManager.a();
    }

    public boolean isRendererReady() {
        return pageRenderer.isBitmapReady();
    }

    private void renderPage(Integer token) throws Exception {
        // The debounced token can arrive after recycle or detach, so both conditions are checked
        // before rendering.
        if (layoutState != null && isAttachedToWindow()) {
            pageRenderer.renderLowRes();
            overlayRenderer.refreshTiles();
        }
    }

    private static void logError(Throwable error) throws Exception {
        PdfLog.e("PSPDFKit.PdfView", error, "Exception in rendering queue!");
    }

    public void dispatchRenderEvent(RenderQuality quality) {
        notifyListeners(quality);
    }

    public void invalidateIfVisible(boolean force) {
        // View.getLocalVisibleRect returns false when no part of the view is on screen; force
        // renders anyway.
        if (!force && !getLocalVisibleRect(new Rect())) {
            return;
        }
        renderRequests.emit(INVALIDATE_TOKEN);
    }

    public void fillPdfToViewTransformation(Matrix dest) {
        pageLayout.getPdfToViewTransformation(dest);
    }

    /**
     * Converts the view point to PDF space and looks up an annotation near it with a 4 dp radius.
     * A found rect is mapped back to view space and grown by the radius on each side; at density
     * 2.0 the radius is 8 px, so a 100x50 rect becomes 116x66. Returns an empty rect when there is
     * no layout state and null when nothing is hit.
     */
    public RectF getAnnotationRectAt(int x, int y) {
        if (layoutState == null) {
            return new RectF();
        }
        final Matrix viewToPdf = getPdfToPageViewTransformation();
        final PointF point = new PointF(x, y);
        MatrixUtils.toPdfPoint(point, viewToPdf);

        final int hitRadius = ResourceUtils.dpToPx(getContext(), 4);
        final ha documentContext = layoutState.b();

        final RectF hitRect = documentContext.a(layoutState.c(), point, hitRadius);
        if (hitRect != null) {
            viewToPdf.mapRect(hitRect);
            hitRect.inset(-hitRadius, -hitRadius);
        }
        return hitRect;
    }

    public boolean isOverlayReady() {
        return overlayRenderer.allTilesRendered();
    }

    public interface PageViewListener {
        void onPageEvent(PageView view, RenderQuality quality);
    }

    public interface PageViewCallbacks extends PageViewListener {}

    public abstract static class PageViewComponent implements Recyclable {
        public final PageView pageView;
        public PageLayout.State layoutState;

        public PageViewComponent(PageView pageView) {
            this.pageView = pageView;
        }

        public void setLayoutState(PageLayout.State layoutState) {
            this.layoutState = layoutState;
        }

        @Override
        public void recycle() {
            layoutState = null;
        }
    }

    /**
     * Set by TapHandler on every link tap, whether or not the callback handled it, so the
     * following onSingleTap ignores the same tap.
     */
    private boolean tapConsumed = false;

    class TapHandler implements LinkAnnotationsSubview.TapListener {
        @Override
        public boolean onLinkTap(LinkAnnotationsSubview manager, Annotation annotation, MotionEvent e, PointF pdfPosition, PointF devicePosition) {
            tapConsumed = true;
            return ((PageLayout.d) callbacks).a(PageView.this, e, pdfPosition, annotation);
        }
    }

    class TapGestureListener extends GestureHandler {
        @Override
        public boolean onSingleTap(MotionEvent e) {
            // The flag is reset here, so only the one tap that follows a link tap is swallowed.
            if (tapConsumed) {
                tapConsumed = false;
                return false;
            } else if (!ResourceUtils.isWithinBounds(PageView.this, e)) {
                return false;
            } else {
                PointF position = new PointF(e.getX(), e.getY());
                // Plain page taps are reported in PDF coordinates with a null annotation.
                MatrixUtils.toPdfPoint(position, PageView.this.getPdfToPageViewTransformation());
                return ((PageLayout.d) callbacks).a(PageView.this, e, position, null);
            }
        }

        @Override
        public boolean hasAnnotationAt(MotionEvent e) {
            return true;
        }
    }

    private boolean longPressConsumed = false;

    class LongPressHandler implements LinkAnnotationsSubview.LongPressListener {
        @Override
        public boolean onLinkLongPress(LinkAnnotationsSubview hostView, Annotation annotation, MotionEvent event, PointF pdfPosition, PointF devicePosition) {
            boolean handled = ((PageLayout.d) callbacks).b(PageView.this, event, pdfPosition, annotation);
            // The flag is set only when the callback handles the press, so the next onLongPress skips
            // that press. A declined press leaves it unset, and the press is reported again without an
            // annotation.
            longPressConsumed = handled;
            return handled;
        }
    }

    class LongPressGestureListener extends GestureHandler {

        @Override
        public boolean hasPressedLink(MotionEvent event) {
            return true;
        }

        @Override
        public boolean onLongPress(MotionEvent e) {
            // A handled link long press sets this flag; the press is dropped once and the flag is
            // reset.
            if (longPressConsumed) {
                longPressConsumed = false;
                return false;
            } else if (!ResourceUtils.isWithinBounds(PageView.this, e)) {
                return false;
            } else {
                PointF position = new PointF(e.getX(), e.getY());
                // Reported in PDF coordinates with no annotation, as for single taps.
                MatrixUtils.toPdfPoint(position, PageView.this.getPdfToPageViewTransformation());
                return ((PageLayout.d) callbacks).b(PageView.this, e, position, null);
            }
        }
    }

}
