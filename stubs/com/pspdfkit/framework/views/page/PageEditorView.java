package com.pspdfkit.framework.views.page;

import com.pspdfkit.annotations.Annotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served): a page's annotation editor, which holds
 * the annotations being edited on the page and redraws the page when they change.
 */
public class PageEditorView {
    private final PageLayout pageLayout;
    private final List<Annotation> editedAnnotations = new ArrayList<>();

    public PageEditorView(PageLayout pageLayout) {
        this.pageLayout = pageLayout;
    }

    /** The annotations being edited, in the order they were selected. */
    public List<Annotation> getEditedAnnotations() {
        return Collections.unmodifiableList(editedAnnotations);
    }

    /** Starts editing the annotations (adding them to the edited ones when keepSelection is set). */
    public void a(boolean keepSelection, Annotation... annotations) {
        if (!keepSelection) {
            editedAnnotations.clear();
        }
        for (Annotation annotation : annotations) {
            if (!editedAnnotations.contains(annotation)) {
                editedAnnotations.add(annotation);
            }
        }
        pageLayout.invalidate();
    }

    /** Stops editing: no annotation is edited afterwards. */
    public void a() {
        editedAnnotations.clear();
        pageLayout.invalidate();
    }

    /** Whether an annotation is being edited. */
    public boolean g() {
        return !editedAnnotations.isEmpty();
    }

    /** The edited annotations (the name the editing controller reads them by). */
    public List<Annotation> d() {
        return getEditedAnnotations();
    }

    /** Brings the first edited annotation into view. */
    public void j() {
        if (!editedAnnotations.isEmpty() && pageLayout.getParentView() != null) {
            Annotation annotation = editedAnnotations.get(0);
            pageLayout.getParentView().zoomTo(annotation.getBoundingBox(), annotation.getPageIndex(), 200L, false);
        }
    }

    /** Redraws the page with the edited annotations. */
    public void refresh() {
        pageLayout.invalidate();
    }

    /** Stops editing (the animation is the page's); the page is drawn again. */
    public void deselectAnnotations(boolean keepEditingMode, boolean animated) {
        a();
    }

    /** A touch on the page: taken when it lies on an edited annotation. */
    public boolean onTouchEvent(android.view.MotionEvent event) {
        android.graphics.Matrix matrix = pageLayout.getPdfToViewTransformation(null);
        for (Annotation annotation : editedAnnotations) {
            android.graphics.RectF box = annotation.getBoundingBox();
            matrix.mapRect(box);
            if (box.contains(event.getX(), event.getY())) {
                return true;
            }
        }
        return false;
    }

    /** Redraws the page for an edited annotation that changed. */
    public void updateAnnotation(Annotation annotation) {
        if (editedAnnotations.contains(annotation)) {
            pageLayout.invalidate();
        }
    }

    /** Redraws the page for changed annotations; with keepSelection unset they become the edited ones. */
    public void updateAnnotations(boolean keepSelection, Annotation[] annotations) {
        if (!keepSelection && !editedAnnotations.containsAll(Arrays.asList(annotations))) {
            a(false, annotations);
            return;
        }
        pageLayout.invalidate();
    }
}
