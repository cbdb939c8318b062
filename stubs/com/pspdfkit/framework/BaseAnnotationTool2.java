package com.pspdfkit.framework;

import android.graphics.RectF;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.framework.views.page.PageLayout;
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import internal.TextMarkupState;
import java.util.List;

import o.AnnotationBase;

/**
 * Stand-in for a PDF library internal: the base of the tools that mark text or an area on a page
 * (HighlightAnnotationTool, RedactionTool), with its settings, variant, the creation controller it
 * works for and the page it works on (none until a creation mode starts, which the licence
 * doesn't grant). A text markup tool makes a markup state from the finished selections; a tool
 * that marks an area makes its annotation from the rects and adds the rects to it.
 */
public abstract class BaseAnnotationTool2 {
    protected final AnnotationToolSettings settings;
    protected final AnnotationToolVariant variant;
    protected AnnotationCreationController controller;
    protected int pageIndex;
    protected PageLayout pageLayout;
    protected DocumentContext document;

    protected BaseAnnotationTool2(AnnotationToolSettings settings, AnnotationToolVariant variant) {
        this.settings = settings;
        this.variant = variant;
    }

    /** The markup state for the finished text selections, or null when the tool makes none. */
    protected TextMarkupState createHighlightState(List finishedSelections) {
        return null;
    }

    public abstract AnnotationTool getAnnotationTool();

    public abstract AnnotationType2 getFeature();

    /** The annotation for the selected rects, or null when the tool makes it from a markup state. */
    protected Annotation createAnnotation(List<RectF> selectedTextRects) {
        return null;
    }

    /** Whether the marked area keeps the size it starts with. */
    protected boolean hasFixedSize() {
        return false;
    }

    /** Whether the tool selects the text under the touch (rather than an area). */
    protected boolean shouldSelectText() {
        return true;
    }

    /** Whether the selection stays after the annotation is made. */
    protected boolean keepsSelection() {
        return false;
    }

    /** The dragged area changed (in the page view's pixels). */
    protected void onTouchRectChanged(RectF touchRect) {
    }

    /** Adds the selected rects to the annotation. */
    protected void updateAnnotation(AnnotationBase annotation, List<RectF> selectedTextRects, RectF selectedScreenRect) {
        MarkupAnnotationUtils.mergeRects(annotation, selectedTextRects);
    }
}
