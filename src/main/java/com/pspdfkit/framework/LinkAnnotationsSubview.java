/*
 * Page-view component that loads a page's link annotations, draws highlight views for them and
 * turns taps and long presses on them into listener calls. Binding a layout state starts an
 * asynchronous load from the document's annotation provider. The full page list is kept for hit
 * tests, while tappable links become AnnotationHighlighter views delivered on the main thread,
 * placed with the page's PDF-to-view matrix and drawn by drawLinkViews. An update to an annotation
 * on the same page reloads the data. The inner gesture listener checks the padded link views first
 * and falls back to the hit tester.
 */
package com.pspdfkit.framework;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.framework.views.page.PageView;
import com.pspdfkit.media.MediaUri;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleObserveOn;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import o.UriAction;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationProvider;
import common.ActionHandler;
import core.HyperlinkAnnotation;

public final class LinkAnnotationsSubview extends PageView.PageViewComponent implements AnnotationProvider.OnAnnotationUpdatedListener {
    /**
     * Holds every annotation of the page from the last load, not only links. It is null until the
     * provider emits, and gesture lookups find nothing while it is null.
     */
    private List<Annotation> linkAnnotations;
    private Disposable annotationsSubscription;
    /**
     * Guarded by synchronizing on the list itself. It is replaced as a whole when a load finishes
     * and cleared on recycle.
     */
    final List<AnnotationHighlighter> linkViews = new ArrayList();
    private final GestureReceiver gestureListener = new LinkGestureListener();
    /**
     * Scratch matrix that is refilled with the page's PDF-to-view transform before each use.
     */
    private final Matrix matrix = new Matrix();
    private final LongPressListener longPressListener;
    private final ActionHandler actionResolver;
    private final TapListener tapListener;
    private boolean ignoreUriLinks;
    private ArrayList<AnnotationType> ignoredAnnotationTypes;
    private AnnotationHitTester hitTester;

    public interface LongPressListener {
        boolean onLinkLongPress(LinkAnnotationsSubview subview, Annotation annotation, MotionEvent event, PointF pdfPoint, PointF viewPoint);
    }

    public interface TapListener {
        boolean onLinkTap(LinkAnnotationsSubview subview, Annotation annotation, MotionEvent event, PointF pdfPoint, PointF viewPoint);
    }

    /**
     * Configuration values are read once here, so later configuration changes do not affect this
     * subview.
     */
    public LinkAnnotationsSubview(PageView pageView, ActionHandler actionResolver, TapListener tapListener, LongPressListener longPressListener, PdfConfiguration pdfConfiguration, AnnotationHitTester annotationHitTester) {
        super(pageView);
        this.actionResolver = actionResolver;
        this.tapListener = tapListener;
        this.longPressListener = longPressListener;
        this.ignoreUriLinks = pdfConfiguration.ignoresUriLinks();
        this.ignoredAnnotationTypes = new ArrayList<>(pdfConfiguration.getExcludedAnnotationTypes());
        this.hitTester = annotationHitTester;
    }

    @Override
    public final void onAnnotationCreated(Annotation annotation) {
    }

    @Override
    public final void onAnnotationRemoved(Annotation annotation) {
    }

    @Override
    public final void onAnnotationUpdated(Annotation annotation) {
        // Reloads only for annotations on this page. The property read with key 1 is compared with
        // the page index, and its default of Integer.MIN_VALUE never matches a page index.
        if (this.layoutState == null || this.layoutState.getPageIndex() != annotation.properties.get(1, Integer.MIN_VALUE).intValue()) {
            return;
        }
        loadLinkAnnotations();
    }

    @Override
    public final void onAnnotationZOrderChanged(int pageIndex, List<Annotation> oldOrder, List<Annotation> newOrder) {
    }

    @Override
    public final void recycle() {
        super.recycle();
        // Disposing the in-flight load stops its result from refilling linkViews after recycle.
        MiscUtils.disposeAndRun(this.annotationsSubscription);
        this.annotationsSubscription = null;
        synchronized (this.linkViews) {
            this.linkViews.clear();
        }
    }

    private void loadLinkAnnotations() {
        if (this.layoutState == null) {
            // Requires a bound layout state, which setLayoutState provides before it calls this.
            throw new IllegalStateException("Trying to load the annotations in AnnotationsSubview while the State is not initialized, meaning that the view was never bound to the page, or already recycled.");
        }
        // Cleared first, so gestures find no annotation until the new list arrives.
        this.linkAnnotations = null;
        // doOnNext stores the full list. Each annotation is then filtered to tappable links and
        // mapped to a view, and toList collects the views into one Single.
        Single<List<AnnotationHighlighter>> linkViewsSingle = this.layoutState.getDocument().getAnnotationProvider().getAnnotationsAsync(this.layoutState.getPageIndex())
                .doOnNext(list -> setLinkAnnotations(list))
                .flatMap(Observable::fromIterable)
                .filter(annotation -> isTappableLink(annotation))
                .map(annotation -> createLinkView(annotation))
                .toList();
        // Deliver the loaded link views on the main thread.
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainThread, "scheduler is null");
        Single<List<AnnotationHighlighter>> observedLinkViews = new SingleObserveOn<>(linkViewsSingle, mainThread);
        // The previous load is disposed before the new one is stored, so only the latest result
        // reaches onLinksLoaded.
        MiscUtils.disposeAndRun(this.annotationsSubscription);
        Function assemblyHook = RxJavaPlugins.getOnSingleAssembly();
        this.annotationsSubscription = (assemblyHook != null ? RxJavaPlugins.onAssembly(observedLinkViews) : observedLinkViews)
                .subscribe(list -> onLinksLoaded(list), throwable -> logLoadError(throwable));
    }

    /**
     * Must run after the page transform changes, otherwise the highlights stay at their old screen
     * positions.
     */
    public final void updateLinkViewPositions() {
        synchronized (this.linkViews) {
            this.pageView.fillPdfToViewTransformation(this.matrix);
            for (AnnotationHighlighter linkView : this.linkViews) {
                linkView.updatePosition(this.matrix);
            }
        }
    }

    @Override
    public final void setLayoutState(PageLayout.State state) {
        super.setLayoutState(state);
        loadLinkAnnotations();
    }

    public final boolean drawLinkViews(Canvas canvas) {
        synchronized (this.linkViews) {
            // Returns false when there are no link views to draw.
            if (this.linkViews.size() <= 0) {
                return false;
            }
            for (AnnotationHighlighter linkView : this.linkViews) {
                linkView.draw(this.pageView.getContext(), canvas);
            }
            return true;
        }
    }

    private boolean isTappableLink(Annotation annotation) throws Exception {
        // Only visible LINK annotations whose type is not excluded can qualify. When URI links are
        // not ignored, a URI target that parses as a media or YouTube video URI is not tappable.
        // Links with other actions, links with a null target, and any link while ignoreUriLinks is
        // set all pass.
        if (!isEligibleLink(annotation) || annotation.getType() != AnnotationType.LINK) {
            return false;
        }
        HyperlinkAnnotation linkAnnotation = (HyperlinkAnnotation) annotation;
        if (!this.ignoreUriLinks && (linkAnnotation.getAction() instanceof UriAction)) {
            UriAction uriAction = (UriAction) linkAnnotation.getAction();
            if (uriAction.write != null) {
                MediaUri mediaUri = MediaUri.parse(uriAction.write);
                return ((mediaUri.type == MediaUri.UriType.MEDIA) || (mediaUri.type == MediaUri.UriType.VIDEO_YOUTUBE)) ? false : true;
            }
        }
        return true;
    }

    private void setLinkAnnotations(List list) throws Exception {
        this.linkAnnotations = list;
    }

    private static void logLoadError(Throwable throwable) throws Exception {
        PdfLog.e("PSPDFKit.PdfView", throwable, "Exception while retrieving link annotations.");
    }

    public final GestureReceiver getGestureListener() {
        return this.gestureListener;
    }

    class LinkGestureListener extends GestureHandler {
        /**
         * The link view under the current press. It is set on down and cleared on release or
         * cancel.
         */
        private AnnotationHighlighter pressedLinkView;

        LinkGestureListener() {
        }

        @Override
        public boolean hasAnnotationAt(MotionEvent motionEvent) {
            return getAnnotationAt(motionEvent) != null;
        }

        private Annotation getAnnotationAt(MotionEvent motionEvent) {
            if (LinkAnnotationsSubview.this.linkAnnotations == null) {
                return null;
            }
            LinkAnnotationsSubview.this.pageView.fillPdfToViewTransformation(LinkAnnotationsSubview.this.matrix);
            return LinkAnnotationsSubview.this.hitTester.getAnnotationAt(motionEvent, LinkAnnotationsSubview.this.matrix);
        }

        private AnnotationHighlighter findLinkViewAt(MotionEvent motionEvent) {
            synchronized (LinkAnnotationsSubview.this.linkViews) {
                for (AnnotationHighlighter linkView : LinkAnnotationsSubview.this.linkViews) {
                    RectF screenRect = linkView.getPageRect().getScreenRect();
                    // Enlarge the touch area around each link.
                    int padding = ResourceUtils.dpToPx(LinkAnnotationsSubview.this.pageView.getContext(), 10);
                    Rect rect = new Rect();
                    screenRect.roundOut(rect);
                    rect.left -= padding;
                    rect.right += padding;
                    rect.top -= padding;
                    rect.bottom = padding + rect.bottom;
                    if (rect.contains((int) motionEvent.getX(), (int) motionEvent.getY())) {
                        return linkView;
                    }
                }
                return null;
            }
        }

        @Override
        public boolean hasPressedLink(MotionEvent motionEvent) {
            return this.pressedLinkView != null;
        }

        @Override
        public void onDown(MotionEvent motionEvent) {
            // A press that is still pending is cancelled before a new one starts.
            if (this.pressedLinkView != null) {
                this.pressedLinkView.onCancel();
            }
            this.pressedLinkView = findLinkViewAt(motionEvent);
            if (this.pressedLinkView != null) {
                this.pressedLinkView.onPress();
                LinkAnnotationsSubview.this.pageView.fillPdfToViewTransformation(LinkAnnotationsSubview.this.matrix);
                this.pressedLinkView.getPageRect().updatePageRect(LinkAnnotationsSubview.this.matrix);
                // Large links get a short delay before the pressed state is drawn.
                LinkAnnotationsSubview.this.pageView.postInvalidateDelayed((this.pressedLinkView.getPageRect().getScreenRect().height() <= ResourceUtils.dpToPx(LinkAnnotationsSubview.this.pageView.getContext(), 64) || this.pressedLinkView.getPageRect().getScreenRect().width() <= ResourceUtils.dpToPx(LinkAnnotationsSubview.this.pageView.getContext(), 128)) ? 0 : 100);
            }
        }

        @Override
        public boolean onLongPress(MotionEvent motionEvent) {
            // Padded link views take priority. Otherwise the hit tester may return any annotation
            // at the touch, not only a link.
            AnnotationHighlighter linkView = findLinkViewAt(motionEvent);
            Annotation annotation = linkView != null ? linkView.getAnnotation() : getAnnotationAt(motionEvent);
            if (annotation != null) {
                PointF viewPoint = new PointF(motionEvent.getX(), motionEvent.getY());
                // pdfPoint starts as the view coordinates and is converted in place.
                PointF pdfPoint = new PointF(viewPoint.x, viewPoint.y);
                LinkAnnotationsSubview.this.pageView.fillPdfToViewTransformation(LinkAnnotationsSubview.this.matrix);
                MatrixUtils.toPdfPoint(pdfPoint, LinkAnnotationsSubview.this.matrix);
                // Excluded or hidden annotations are not reported. The listener's result decides
                // whether the long press is consumed.
                if (LinkAnnotationsSubview.this.isEligibleLink(annotation)) {
                    return LinkAnnotationsSubview.this.longPressListener.onLinkLongPress(LinkAnnotationsSubview.this, annotation, motionEvent, pdfPoint, viewPoint);
                }
            }
            return false;
        }

        @Override
        public boolean onSingleTap(MotionEvent motionEvent) {
            Annotation annotation;
            AnnotationHighlighter linkView = findLinkViewAt(motionEvent);
            if (linkView != null) {
                annotation = linkView.getAnnotation();
            } else {
                annotation = getAnnotationAt(motionEvent);
            }
            if (annotation != null) {
                PointF viewPoint = new PointF(motionEvent.getX(), motionEvent.getY());
                PointF pdfPoint = new PointF(viewPoint.x, viewPoint.y);
                LinkAnnotationsSubview.this.pageView.fillPdfToViewTransformation(LinkAnnotationsSubview.this.matrix);
                MatrixUtils.toPdfPoint(pdfPoint, LinkAnnotationsSubview.this.matrix);
                // The link view handles the tap itself when the annotation is ineligible or the
                // listener does not consume it, and only if a link view was hit. The listener is
                // not called for ineligible annotations, and the method returns false in every
                // case.
                if ((!LinkAnnotationsSubview.this.isEligibleLink(annotation) || !LinkAnnotationsSubview.this.tapListener.onLinkTap(LinkAnnotationsSubview.this, annotation, motionEvent, pdfPoint, viewPoint)) && linkView != null) {
                    linkView.onTap();
                }
            }
            return false;
        }

        @Override
        public void onPressReleased(MotionEvent motionEvent) {
            if (this.pressedLinkView != null) {
                // A release tells the view it lost focus, while a cancel calls onCancel instead.
                // Both clear the press and redraw.
                this.pressedLinkView.onFocusLost();
                this.pressedLinkView = null;
                LinkAnnotationsSubview.this.pageView.postInvalidate();
            }
        }

        @Override
        public void onPressCancelled(MotionEvent motionEvent) {
            if (this.pressedLinkView != null) {
                this.pressedLinkView.onCancel();
                this.pressedLinkView = null;
                LinkAnnotationsSubview.this.pageView.postInvalidate();
            }
        }
    }

    private boolean isEligibleLink(Annotation annotation) {
        // Types excluded by the configuration and invisible annotations are never eligible.
        return !this.ignoredAnnotationTypes.contains(annotation.getType()) && AnnotationUtils.isVisible(annotation);
    }

    private void onLinksLoaded(List list) throws Exception {
        PdfLog.d("PSPDFKit.PdfView", "Link annotations retrieved.");
        // The list is replaced under the lock, then the views are positioned and the page is
        // redrawn.
        synchronized (this.linkViews) {
            this.linkViews.clear();
            this.linkViews.addAll(list);
        }
        updateLinkViewPositions();
        this.pageView.invalidate();
    }

    private AnnotationHighlighter createLinkView(Annotation annotation) throws Exception {
        // LINK annotations get an AnnotationSelectionHighlighter with the action handler, and any
        // other type gets a plain highlighter.
        if (annotation.getType() == AnnotationType.LINK) {
            return new AnnotationSelectionHighlighter((HyperlinkAnnotation) annotation, this.actionResolver);
        }
        return new AnnotationHighlighter(annotation);
    }
}
