package com.pspdfkit.framework.views.document;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.datastructures.TextSelection;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.AnnotationViewsFactory;
import com.pspdfkit.framework.DocumentHelper;
import com.pspdfkit.framework.DocumentLayoutController;
import com.pspdfkit.framework.DocumentSettings;
import com.pspdfkit.framework.MediaContentState;
import com.pspdfkit.framework.RenderingHelper;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import o.FormElement;
import o.ViewConfig;

/**
 * Stand-in for the PDF library's internals (not served): the document view, the viewer's
 * renderer core, which lays out one PageLayout child per visible page and scrolls and zooms them.
 * No rendering is rebuilt: it holds the open document and its page children, with the members that
 * the tree's scrollers and layout controller call; page positions come from those controllers.
 * The fragment's content manager inflates it (layout pspdf__document_view) and initializes it with
 * the fragment's document; the stand-in lays out no page, so no page is visible, selected or zoomed.
 */
public class DocumentView extends ViewGroup {
    /** Told once the user first touches the document. */
    public interface OnDocumentInteractionListener {
        void onDocumentInteraction();
    }

    /** Told once the visible pages have rendered. */
    public interface OnVisiblePagesRenderedListener {
        void onVisiblePagesRendered();
    }

    private PdfDocument document;
    private boolean interacting;
    private PdfFragment fragment;
    private PdfFragment documentListener;
    private PdfFragment documentScrollListener;
    private AnnotationViewsFactory annotationViewsFactory;
    private OnDocumentInteractionListener documentInteractionListener;
    private OnVisiblePagesRenderedListener visiblePagesRenderedListener;
    private List<MediaContentState> mediaContentStates = new ArrayList<>();
    private boolean zoomingEnabled = true;
    private boolean scrollingEnabled = true;
    private boolean rendering = true;

    public DocumentView(Context context, PdfDocument document) {
        super(context);
        this.document = document;
    }

    public DocumentView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    /** Takes the fragment's document and the helpers the pages are made with. */
    public void initialize(PdfFragment fragment, DocumentSettings documentSettings, RenderingHelper renderingHelper,
            AnnotationViewsFactory annotationViewsFactory, ViewConfig viewConfig, DocumentHelper documentHelper) {
        this.fragment = fragment;
        this.document = fragment.getDocument();
        this.annotationViewsFactory = annotationViewsFactory;
        this.rendering = true;
    }

    /** The fragment told of the document's events (page changes). */
    public void setDocumentListener(PdfFragment documentListener) {
        this.documentListener = documentListener;
    }

    /** The fragment told when the document scrolls. */
    public void setDocumentScrollListener(PdfFragment documentScrollListener) {
        this.documentScrollListener = documentScrollListener;
    }

    public void setOnDocumentInteractionListener(OnDocumentInteractionListener listener) {
        this.documentInteractionListener = listener;
    }

    public void setOnVisiblePagesRenderedListener(OnVisiblePagesRenderedListener listener) {
        this.visiblePagesRenderedListener = listener;
    }

    /** Stops the pages' rendering (the stand-in renders none). */
    public void stopRendering() {
        rendering = false;
    }

    /** Lets go of the document and its pages. */
    public void clearDocument() {
        removeAllViews();
        document = null;
    }

    /** Lets go of the helpers and listeners, so the view can be dropped. */
    public void recycle() {
        fragment = null;
        documentListener = null;
        documentScrollListener = null;
        annotationViewsFactory = null;
        documentInteractionListener = null;
        visiblePagesRenderedListener = null;
        mediaContentStates = new ArrayList<>();
    }

    /** The page at the vertical offset: -1, as no page is laid out. */
    public int getPageIndexAt(int yOffset) {
        return -1;
    }

    /** The page shown: the first of a document, -1 without one. */
    public int getPage() {
        return document != null && document.getPageCount() > 0 ? 0 : -1;
    }

    /** The visible pages: those with a page view. */
    public List<Integer> getVisiblePages() {
        List<Integer> pages = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            pages.add(getChildAt(i).getState().getPageIndex());
        }
        return pages;
    }

    /** The media (videos) of the pages and their playback; kept across the view's recreation. */
    public List<MediaContentState> getMediaContentStates() {
        return new ArrayList<>(mediaContentStates);
    }

    public void setMediaContentStates(List<MediaContentState> mediaContentStates) {
        this.mediaContentStates = new ArrayList<>(mediaContentStates);
    }

    /** The selected annotations: none, as no mode selects any here. */
    public List<Annotation> getSelectedAnnotations() {
        return Collections.emptyList();
    }

    /** The selected form element: none. */
    public FormElement getSelectedFormElement() {
        return null;
    }

    /** The selected text: none. */
    public TextSelection getTextSelection() {
        return null;
    }

    /** The view's scroll and zoom to restore later: none while no page is laid out. */
    public DocumentLayoutController.ViewState getViewState() {
        return null;
    }

    /** The tool of the active annotation creation mode: none starts here. */
    public AnnotationTool getActiveAnnotationTool() {
        return null;
    }

    public AnnotationToolVariant getActiveAnnotationToolVariant() {
        return null;
    }

    /** Whether a document is shown and rendering goes on. */
    public boolean isReadyToDisplay() {
        return document != null && rendering;
    }

    /** Whether the user may touch the document (a document is shown). */
    public boolean isInteractive() {
        return document != null;
    }

    /** Whether a page is zoomed in: none is, as the stand-in zooms no page. */
    public boolean isZoomedIn() {
        return false;
    }

    /** Whether the pages are being scrolled or zoomed by the user. */
    public boolean isTransforming() {
        return interacting;
    }

    public void setZoomingEnabled(boolean zoomingEnabled) {
        this.zoomingEnabled = zoomingEnabled;
    }

    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    /** The page's zoom: 1, as no page is zoomed. */
    public float getZoomScale(int pageIndex) {
        return 1f;
    }

    /** Writes the page's page-to-view transformation into the matrix (a new one when null) and returns it. */
    public Matrix getPageMatrix(int pageIndex, Matrix matrix) {
        Matrix result = matrix != null ? matrix : new Matrix();
        result.reset();
        PageLayout page = getPageLayout(pageIndex);
        if (page != null) {
            result.set(page.getPdfToViewTransformation(null));
            result.postTranslate(page.getLeft(), page.getTop());
        }
        return result;
    }

    /** Whether the rect (PDF points) of the page is on screen: only on a page with a view. */
    public boolean isRectVisible(RectF pageRect, int pageIndex) {
        PageLayout page = getPageLayout(pageIndex);
        if (page == null) {
            return false;
        }
        RectF viewRect = new RectF();
        getPageMatrix(pageIndex, null).mapRect(viewRect, pageRect);
        return RectF.intersects(viewRect, new RectF(0, 0, getWidth(), getHeight()));
    }

    public PdfDocument getDocument() {
        return document;
    }

    public int getPageCount() {
        return document == null ? 0 : document.getPageCount();
    }

    /** The child showing the page, or null when that page has no view. */
    public PageLayout getPageLayout(int pageIndex) {
        for (int i = 0; i < getChildCount(); i++) {
            PageLayout child = getChildAt(i);
            if (child.getState().getPageIndex() == pageIndex) {
                return child;
            }
        }
        return null;
    }

    @Override
    public PageLayout getChildAt(int index) {
        return (PageLayout) super.getChildAt(index);
    }

    /**
     * Writes the transformation from view to page coordinates into the matrix: the page view's
     * offset, as no zoom is rendered (identity when the page has no view).
     */
    public void getPageTransformation(int pageIndex, Matrix matrix) {
        matrix.reset();
        PageLayout page = getPageLayout(pageIndex);
        if (page != null) {
            matrix.postTranslate(-page.getLeft(), -page.getTop());
        }
    }

    /** Brings the rect (PDF points) of the page on screen (the animation and zoom are the page's). */
    public void zoomTo(android.graphics.RectF pdfRect, int pageIndex, long duration, boolean zoomIn) {
        PageLayout page = getPageLayout(pageIndex);
        if (page != null) {
            android.graphics.RectF viewRect = new android.graphics.RectF();
            page.getPdfToViewTransformation(null).mapRect(viewRect, pdfRect);
            android.graphics.Rect rect = new android.graphics.Rect();
            viewRect.roundOut(rect);
            page.requestRectangleOnScreen(rect, duration == 0);
        }
    }

    /** Shows the annotation's current values on its page (its page editor and the page redraw). */
    public void refreshAnnotation(com.pspdfkit.annotations.Annotation annotation) {
        PageLayout page = getPageLayout(annotation.getPageIndex());
        if (page != null) {
            page.getPageEditor().updateAnnotation(annotation);
            page.invalidate();
        }
    }

    /** Called on every scroll computation step; the stand-in draws nothing. */
    public void onComputeScroll() {
    }

    /** Called when the page at the viewport's top-left changes; no listener is held. */
    public void onCurrentPageChanged(int pageIndex) {
    }

    /** Called when a saved view state has been restored; no listener is held. */
    public void onViewStateRestored() {
    }

    /** Whether the user is touching the view (scrolling or zooming it). */
    public boolean isInteracting() {
        return interacting;
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent event) {
        int action = event.getActionMasked();
        if (action == android.view.MotionEvent.ACTION_DOWN) {
            interacting = true;
            if (documentInteractionListener != null) {
                documentInteractionListener.onDocumentInteraction();
            }
        } else if (action == android.view.MotionEvent.ACTION_UP || action == android.view.MotionEvent.ACTION_CANCEL) {
            interacting = false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
