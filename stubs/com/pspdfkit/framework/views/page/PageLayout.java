package com.pspdfkit.framework.views.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.DocumentContext;
import com.pspdfkit.framework.RenderOptions;
import com.pspdfkit.framework.views.document.DocumentView;
import com.pspdfkit.utils.Size;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import o.PageDrawable;
import o.PageRenderOptions;

/**
 * Stand-in for the PDF library's internals (not served): the view of one page inside the document
 * view, a part of the renderer core. It holds the page's state (document, size, zoom, the
 * annotations rendered into the page bitmap), the page's editors and its geometry; it finds no
 * text block, as the stand-in engine lays out no text.
 */
public class PageLayout extends FrameLayout {
    private final State state;
    private final PageEditorView pageEditor = new PageEditorView(this);
    private final PageFormEditor formEditor = new PageFormEditor(this);
    private final Matrix pdfToViewTransformation = new Matrix();
    private MediaAnnotationPresenter mediaPlayer;

    public PageLayout(Context context, int pageIndex) {
        super(context);
        state = new State(pageIndex);
    }

    /** A layout laid over another page's view (such as its annotation layer), with no state of its own. */
    public PageLayout(Context context) {
        this(context, -1);
    }

    public State getState() {
        return state;
    }

    /** The text block at a point of the page, in page coordinates; none without a text layout. */
    public RectF getPageTextBlock(int pageX, int pageY) {
        return null;
    }

    /** The document view this page belongs to, or null while it is not in one. */
    public DocumentView getParentView() {
        ViewParent parent = getParent();
        return parent instanceof DocumentView ? (DocumentView) parent : null;
    }

    public PageEditorView getPageEditor() {
        return pageEditor;
    }

    public PageFormEditor getFormEditor() {
        return formEditor;
    }

    /** The part of the page that is on screen, in the page's own pixels. */
    public Rect getLocalVisibleRect() {
        Rect rect = new Rect();
        getLocalVisibleRect(rect);
        return rect;
    }

    /** Whether some part of the page is on screen. */
    public boolean isPageVisibleToUser() {
        return isShown() && getLocalVisibleRect(new Rect());
    }

    /** The page's box in PDF points. */
    public RectF getPdfRect() {
        Size size = state.getPageSize();
        return new RectF(0, size.height, size.width, 0);
    }

    public float getZoomScale() {
        return state.getZoomScale();
    }

    /**
     * The matrix from PDF points to this view's pixels: the page scaled by the zoom and flipped,
     * as PDF's y axis grows upward. Written into transformation (a new matrix when null).
     */
    public Matrix getPdfToViewTransformation(Matrix transformation) {
        Matrix result = transformation != null ? transformation : new Matrix();
        float zoom = state.getZoomScale();
        pdfToViewTransformation.setScale(zoom, -zoom);
        pdfToViewTransformation.postTranslate(0, state.getPageSize().height * zoom);
        result.set(pdfToViewTransformation);
        return result;
    }

    /** Renders the page again; the listener hears of the next render of the page's view. */
    public void refreshRendering(PageView.PageViewListener listener) {
        refreshRendering(false, listener);
    }

    /**
     * Renders the page again, even off screen when forced. Throws when the page has no page view
     * bound, as there is nothing to render.
     */
    public void refreshRendering(boolean force, PageView.PageViewListener listener) {
        PageView pageView = findPageView();
        if (pageView == null) {
            throw new IllegalStateException("The page has no page view bound to render.");
        }
        if (listener != null) {
            pageView.addListener(new PageView.PageViewListener() {
                @Override
                public void onPageEvent(PageView view, PageView.RenderQuality quality) {
                    view.removeListener(this);
                    listener.onPageEvent(view, quality);
                }
            });
        }
        pageView.invalidateIfVisible(force);
    }

    /** Tells where the page's annotations are drawn. */
    public AnnotationRenderingCoordinator getAnnotationRenderingCoordinator() {
        return new AnnotationRenderingCoordinator(this);
    }

    /** The player of the page's media annotations, or null while the page has none bound. */
    public MediaAnnotationPresenter getMediaPlayer() {
        return mediaPlayer;
    }

    /** Binds the player of the page's media annotations (null unbinds it). */
    public void setMediaPlayer(MediaAnnotationPresenter mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /** Called once the annotation overlay shows the page's annotations: the page is drawn again. */
    public void onAnnotationOverlayReady() {
        invalidate();
    }

    private PageView findPageView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof PageView) {
                return (PageView) child;
            }
        }
        return null;
    }

    /** The page's callbacks for taps and long presses on its page view. */
    public interface d extends PageView.PageViewCallbacks {
        /** A tap on the page, with the annotation under it (or none); true when handled. */
        boolean a(PageView pageView, MotionEvent event, PointF pdfPoint, Annotation annotation);

        /** A long press on the page, with the annotation under it (or none); true when handled. */
        boolean b(PageView pageView, MotionEvent event, PointF pdfPoint, Annotation annotation);
    }

    /**
     * The page's state: its document, index, size and zoom, how it is rendered, and the annotations
     * that are rendered into the page bitmap rather than shown as views (attached).
     */
    public static class State {
        private final DocumentContext document;
        private final int pageIndex;
        private final Size pageSize;
        private final float zoomScale;
        private final PageRenderOptions renderFeature = new PageRenderOptions();
        private final RenderOptions renderOptions = new RenderOptions();
        private final List<Annotation> excludedAnnotations = new ArrayList<>();
        private final EnumSet<AnnotationType> excludedTypes = EnumSet.noneOf(AnnotationType.class);

        public State(int pageIndex) {
            this(null, pageIndex, new Size(0, 0), 1f);
        }

        public State(DocumentContext document, int pageIndex, Size pageSize, float zoomScale) {
            this.document = document;
            this.pageIndex = pageIndex;
            this.pageSize = pageSize;
            this.zoomScale = zoomScale;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        /** The page index, as the page view reads it. */
        public int c() {
            return pageIndex;
        }

        public DocumentContext getDocument() {
            return document;
        }

        /** The document, as the page view reads it. */
        public DocumentContext b() {
            return document;
        }

        public Size getPageSize() {
            return pageSize;
        }

        public float getZoomScale() {
            return zoomScale;
        }

        /** The options the page bitmap is rendered with. */
        public PageRenderOptions getRenderFeature() {
            return renderFeature;
        }

        public RenderOptions getRenderOptions() {
            return renderOptions;
        }

        /** The format of the page bitmap: translucent paper needs an alpha channel. */
        public Bitmap.Config getRenderConfig() {
            return Bitmap.Config.ARGB_8888;
        }

        /** The drawables put over the page. */
        public List<PageDrawable> getPageDrawables() {
            return renderOptions.pageDrawables;
        }

        /** The annotations left out of the page bitmap (shown as views instead). */
        public List<Annotation> getExcludedAnnotations() {
            return excludedAnnotations;
        }

        /** Renders the annotation into the page bitmap again. */
        public void attach(Annotation annotation) {
            excludedAnnotations.remove(annotation);
        }

        /** Leaves the annotation out of the page bitmap. */
        public void detach(Annotation annotation) {
            if (!excludedAnnotations.contains(annotation)) {
                excludedAnnotations.add(annotation);
            }
        }

        public boolean isAttached(Annotation annotation) {
            return !excludedAnnotations.contains(annotation);
        }

        public void attachType(AnnotationType type) {
            excludedTypes.remove(type);
        }

        public void detachType(AnnotationType type) {
            excludedTypes.add(type);
        }
    }
}
