/*
 * Lays out one child view per annotation (or one child covering several annotations) over a page,
 * keeps those children placed with the page's PDF-to-view transform, and routes keyboard focus and
 * Enter presses among them. Geometry queries go to the wrapped PageLayout, and onLayout reapplies
 * its transform to every annotation child through updateView. Two lists carry state between calls:
 * pendingAnnotations, drained by flushPendingAnnotations, and hiddenAnnotations, whose views
 * showAnnotation added invisible and the next flush makes visible. The annotationViewFactory
 * supplies, looks up and takes back views, and recycle strips every annotation child and clears
 * both lists.
 */
package com.pspdfkit.framework.views.page;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pspdfkit.framework.Recyclable;
import com.pspdfkit.framework.AnnotationSource;
import com.pspdfkit.framework.AnnotationView;
import com.pspdfkit.framework.AnnotationRenderWaiter;
import com.pspdfkit.framework.BackgroundView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.pspdfkit.annotations.Annotation;
import o.FormElement;
import io.reactivex.CompletableEmitter;
import o.WidgetAnnotation;
import io.reactivex.Completable;

public class PageAnnotationLayer extends PageLayout implements Recyclable {
    /**
     * The page this layer covers: the PDF rect, transform and zoom getters forward to it, and its
     * editors receive Enter presses.
     */
    private final PageLayout pageLayout;
    private final PageAnnotationManager annotationViewFactory;
    /**
     * Reused as the output matrix on every updateView, so a layout pass allocates no Matrix.
     */
    private final Matrix pdfToViewMatrix = new Matrix();
    /**
     * A pending annotation counts as displayable in showAnnotation even when canEdit is false, but
     * showAnnotation attaches no new view for it and returns false.
     */
    private final List<Annotation> pendingAnnotations = new ArrayList<>();
    /**
     * Views added INVISIBLE because fullyVisible was false; flushPendingAnnotations makes them
     * VISIBLE and then clears this list.
     */
    private final List<Annotation> hiddenAnnotations = new ArrayList<>();

    PageAnnotationLayer(PageLayout pageLayout, PageAnnotationManager annotationViewFactory) {
        super(pageLayout.getContext());
        this.pageLayout = pageLayout;
        this.annotationViewFactory = annotationViewFactory;
        // MATCH_PARENT in both directions, so the layer covers the whole page view.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void removeAnnotations(List<? extends Annotation> removedAnnotations, boolean snapToNearestView) {
        if (removedAnnotations.isEmpty()) return;

        // Dequeued first, so showAnnotation below sees these as not pending and may attach a new
        // view for them.
        pendingAnnotations.removeAll(removedAnnotations);

        for (Annotation removedAnnotation : removedAnnotations) {
            // The boolean from showAnnotation is ignored here.
            showAnnotation(removedAnnotation, snapToNearestView);
        }
    }

    @Override
    public void addView(View child) {
        // Inserted at index 0 because a ViewGroup draws its children in index order, so the
        // background stays beneath every annotation view.
        if (child instanceof BackgroundView) {
            super.addView(child, 0);
        } else {
            super.addView(child);
        }
    }

    public void addAnnotations(List<? extends Annotation> addedAnnotations, boolean fullyVisible) {
        // With fullyVisible, any existing view for each annotation is removed and handed back to
        // the factory; otherwise the annotations are only queued.
        if (fullyVisible) {
            for (Annotation addedAnnotation : addedAnnotations) {
                AnnotationView annotationView = findAnnotationView(addedAnnotation);
                if (annotationView != null) {
                    recycleAnnotationView(annotationView);
                }
            }
        } else {
            pendingAnnotations.addAll(addedAnnotations);
        }
    }

    public void replaceAnnotations(List<Annotation> oldAnnotations, boolean reused) {
        // getAnnotations builds a new list, so removing from it leaves the children untouched.
        List<Annotation> currentAnnotations = getAnnotations();
        currentAnnotations.removeAll(oldAnnotations);

        // Example: children show A, B and C and oldAnnotations is [B]; A and C are queued as
        // pending, then B goes through showAnnotation with reused passed as fullyVisible.
        addAnnotations(currentAnnotations, false);
        removeAnnotations(oldAnnotations, reused);
    }

    public AnnotationView findAnnotationView(Annotation annotation) {
        if (annotation == null) return null;

        // Matches by reference (==), not equals, so a distinct but equal Annotation instance is
        // not found.
        for (int i = 0, c = getChildCount(); i < c; ++i) {
            View childView = getChildAt(i);
            // Tested before AnnotationView so a multi-annotation child matches on any of its
            // annotations; such a child must also be an AnnotationView or the cast throws.
            if (childView instanceof AnnotationSource) {
                // This is a view representing several annotations.

                for (Annotation currAnnot : ((AnnotationSource<?>) childView).getAnnotations()) {
                    if (annotation == currAnnot) {
                        return (AnnotationView) childView;
                    }
                }
            } else if (childView instanceof AnnotationView) {
                AnnotationView annotationView = (AnnotationView) childView;

                if (annotation == annotationView.getAnnotation()) {
                    return annotationView;
                }
            }
        }

        return null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Children see the key event first; only events they leave unhandled reach the Enter
        // handling.
        if (super.dispatchKeyEvent(event)) {
            return true;
        }

        // Both key down and key up of Enter are consumed while an annotation child has focus, but
        // the editor is called only on ACTION_UP, so one press acts once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && hasFocus()) {
            View focusedChild = getFocusedChild();
            if (focusedChild instanceof AnnotationView) {
                AnnotationView view = (AnnotationView) focusedChild;
                if (event.getAction() == KeyEvent.ACTION_UP && view.getAnnotation() != null) {
                    Annotation annotation = view.getAnnotation();
                    if (annotation instanceof WidgetAnnotation) {
                        WidgetAnnotation widgetAnnotation = (WidgetAnnotation) annotation;
                        FormElement formElement = null;
                        // A widget with no internalDocument, or with no form element from the form
                        // provider, falls back to the same page editor call as any other
                        // annotation.
                        if (widgetAnnotation.internalDocument != null) {
                            formElement = widgetAnnotation.internalDocument.getFormProvider().getFormElementForAnnotation(widgetAnnotation);
                        }
                        if (formElement == null) {
                            pageLayout.getPageEditor().a(false, annotation);
                        } else {
                            pageLayout.getFormEditor().b(formElement);
                        }
                    } else {
                        pageLayout.getPageEditor().a(false, annotation);
                    }
                }
                // Consumed even when the focused view has no annotation.
                return true;
            }
        }

        return false;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        List<View> focusableViews = getFocusables(FOCUS_FORWARD);
        int focusedIndex = focusableViews.indexOf(focused);

        // At the first focusable moving backward, or the last moving forward, the parent takes
        // over so focus leaves the layer instead of wrapping. With no focusables, size() - 1 is -1
        // and indexOf returns -1, so a forward search also goes to the parent.
        if ((focusedIndex == 0 && direction == View.FOCUS_BACKWARD) ||
                (focusedIndex == focusableViews.size() - 1 && direction == View.FOCUS_FORWARD)) {
            return super.focusSearch(focused, direction);
        }

        // Otherwise the search stays inside this layer, and falls back to the parent only when
        // FocusFinder finds nothing.
        View nextFocus = FocusFinder.getInstance().findNextFocus(this, focused, direction);
        if (nextFocus != null) {
            return nextFocus;
        }

        return super.focusSearch(focused, direction);
    }

    public List<Annotation> getAnnotations() {
        // Follows child order; a multi-annotation child contributes all of its annotations, and
        // children that are neither kind, such as the background, are skipped.
        List<Annotation> result = new ArrayList<>(getChildCount());
        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View childView = getChildAt(i);

            if (childView instanceof AnnotationSource) {
                result.addAll(((AnnotationSource) childView).getAnnotations());
            } else if (childView instanceof AnnotationView) {
                result.add(((AnnotationView) childView).getAnnotation());
            }
        }
        return result;
    }

    @Override
    public RectF getPdfRect() {
        return pageLayout.getPdfRect();
    }

    @Override
    public Matrix getPdfToViewTransformation(Matrix transformation) {
        return pageLayout.getPdfToViewTransformation(transformation);
    }

    @Override
    public float getZoomScale() {
        return pageLayout.getZoomScale();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after every layout pass, so annotation children follow the page's current zoom and
        // position.
        updateView();
    }

    @Override
    public void recycle() {
        // Reads the same index after a removal, since each removal shifts the remaining children
        // down; other children are stepped over.
        int index = 0;
        while (index < getChildCount()) {
            View childView = getChildAt(index);
            if (childView instanceof AnnotationView) {
                recycleAnnotationView((AnnotationView) childView);
            } else {
                index++;
            }
        }

        // Both queues are emptied so a reused layer starts with no pending or hidden annotations.
        pendingAnnotations.clear();
        hiddenAnnotations.clear();
    }

    public void updateView() {
        // The transform is computed once and applied to every annotation child together with the
        // current zoom scale.
        Matrix transformation = getPdfToViewTransformation(pdfToViewMatrix);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View view = getChildAt(i);
            if (view instanceof AnnotationView) {
                AnnotationView annotationView = (AnnotationView) view;
                annotationView.applyMatrix(transformation, getZoomScale());
            }
        }
    }

    public void addPendingAnnotation(Annotation annotation) {
        pendingAnnotations.add(annotation);
    }

    public void flushPendingAnnotations() {
        // Each pending annotation that already has a child view has that view removed and handed
        // back to the factory before the queue is cleared.
        addAnnotations(pendingAnnotations, true);
        pendingAnnotations.clear();

        // Hidden annotations whose view is no longer a child of this layer are skipped.
        for (Annotation annotation : hiddenAnnotations) {
            AnnotationView annotationView = findAnnotationView(annotation);
            if (annotationView != null) {
                annotationView.getView().setVisibility(View.VISIBLE);
            }
        }
        hiddenAnnotations.clear();
    }

    public AnnotationView detachAnnotationView(Annotation annotation) {
        AnnotationView annotationView = findAnnotationView(annotation);

        if (annotationView != null) {
            // Removed from whatever parent currently holds it; the view is not handed back to the
            // factory, so the caller keeps it, for example to re-add with attachAnnotationView.
            ViewGroup viewParent = (ViewGroup) annotationView.getView().getParent();
            if (viewParent != null) {
                viewParent.removeView(annotationView.getView());
            }
        }

        return annotationView;
    }

    public void removeAnnotation(Annotation annotation) {
        // Dequeued so showAnnotation decides by canEdit alone.
        pendingAnnotations.remove(annotation);

        showAnnotation(annotation, false);
    }

    public Completable getAnnotationState() {
        // With no children, Completable.complete() is returned and no annotation view is written.
        if (getChildCount() == 0) {
            return Completable.complete();
        } else {
            return Completable.create(this::restoreAnnotationState);
        }
    }

    /**
     * Shared by addAnnotations and recycle: the view leaves this layer first, then goes back to
     * annotationViewFactory.
     */
    private void recycleAnnotationView(AnnotationView annotationView) {
        removeView(annotationView.getView());
        annotationViewFactory.detachAnnotationView(annotationView);
    }

    /**
     * Returns true when the factory has no view for a displayable annotation, when a new view was
     * added hidden, or when a non-displayable annotation was queued because fullyVisible was
     * false; otherwise false.
     */
    public boolean showAnnotation(Annotation annotation, boolean fullyVisible) {
        boolean annotationCanBeEdited = annotationViewFactory.canEdit(annotation);
        boolean isPending = pendingAnnotations.contains(annotation);

        // Displayable only with a document, a native annotation, and either edit permission or a
        // pending entry.
        if (annotation.internalDocument != null && annotation.nativeHolder.getNativeAnnotation() != null && (annotationCanBeEdited || isPending)) {
            AnnotationView annotationView = annotationViewFactory.getAnnotationView(annotation);
            // A view the factory holds that now sits in another parent is left alone.
            if (annotationView != null && annotationView.getView().getParent() != this) {
                return false;
            }
            if (annotationView == null) {
                if (isPending) return false;

                annotationView = annotationViewFactory.attachAnnotation(annotation);
                if (annotationView == null) {
                    // We do not have a view for this annotation.
                    return true;
                } else {
                    addView(annotationView.getView());
                    // Requests layout on the page so the new child gets a layout pass.
                    pageLayout.requestLayout();

                    if (!fullyVisible) {
                        // Stays hidden until the next flushPendingAnnotations.
                        annotationView.getView().setVisibility(View.INVISIBLE);
                        hiddenAnnotations.add(annotation);
                        return true;
                    } else {
                        annotationView.getView().setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // A view already in this layer is reset and refreshed in place rather than
                // replaced.
                annotationView.resetToDefault();
                annotationView.refresh();
            }
        } else {
            // Non-displayable: with fullyVisible any existing view is recycled and false is
            // returned; otherwise the annotation is queued and true is returned.
            addAnnotations(Collections.singletonList(annotation), fullyVisible);
            return !fullyVisible;
        }
        return false;
    }

    public boolean attachAnnotationView(AnnotationView view) {
        // Prevents a second view for an annotation that already has a child here.
        if (findAnnotationView(view.getAnnotation()) == null) {
            addView(view.getView());
            return true;
        }
        return false;
    }

    private void restoreAnnotationState(CompletableEmitter stream) throws Exception {
        AnnotationRenderWaiter annotationWriter = new AnnotationRenderWaiter();

        // Only annotation children are handed to the waiter; the background and other views are
        // skipped.
        for (int i = 0, c = getChildCount(); i < c; ++i) {
            View childView = getChildAt(i);
            if (!(childView instanceof AnnotationView)) continue;

            annotationWriter.add((AnnotationView) childView);
        }

        // The Completable finishes when the waiter invokes this callback from write.
        annotationWriter.write(stream::onComplete);
    }
}
