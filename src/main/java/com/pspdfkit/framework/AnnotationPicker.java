package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.pspdfkit.annotations.AnnotationType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import com.pspdfkit.annotations.Annotation;

/**
 * Helper class used in for selecting and picking annotations based on user provided input.
 */
public class AnnotationPicker {

    /**
     * An interface used for optional filtering of allowed annotations.
     */
    public interface AnnotationFilter {

        /**
         * Returns a boolean indicating whether annotation should be picked or not.
         * @param annotation The annotation to be evaluated if it should be picked or not.
         * @return true if the annotation should be picked, false otherwise.
         */
        boolean accept(Annotation annotation);
    }

    /**
     * The hit tester instance attached to this annotation picker.
     */
    private final AnnotationHitTester hitTester;

    /**
     * Current filter attached to. Optional.
     */
    private AnnotationFilter filter;

    /**
     * Stores which annotation types are reported back to the client and which ones are not.
     */
    private EnumSet<AnnotationType> allowedTypes = EnumSet.allOf(AnnotationType.class);

    /**
     * Allocates new annotation picker instance with the given parameters.
     * @param hitTester Hit tester used for hit testing.
     */
    public AnnotationPicker(AnnotationHitTester hitTester) {
        this.hitTester = hitTester;
    }

    /**
     * Get an annotation located underneath the provided finger tip.
     * @param touchPoint Coordinates of the finger tip in the view coordinate system.
     * @param pageMatrix Current transformation matrix used for drawing page view.
     *                   The provided touch point shares parent coordinates with it.
     * @param ingoreEnabledAnnotations If set to true, the selectable check will be ignored on annotation.
     * @return Annotation located under the provided touch point. May be null.
     */
    public Annotation pickAnnotation(MotionEvent touchPoint, Matrix pageMatrix, boolean ingoreEnabledAnnotations) {
        // Returns the first hit, in the hit tester's order, that passes the filter, clickable and
        // selectable checks. Returns null when none does.
        final List<Annotation> hitAnnotations = hitTester.getAnnotationsAt(touchPoint, pageMatrix);
        for (Annotation annotation : hitAnnotations) {
            if (!shouldPick(annotation, ingoreEnabledAnnotations)) {
                continue;
            }
            return annotation;
        }
        return null;
    }

    /**
     * Get all annotations located underneath the provided finger tip.
     * @param touchPoint Coordinates of the finger tip in the view coordinate system.
     * @param pageMatrix Current transformation matrix used for drawing page view.
     *                   The provided touch point shares parent coordinates with it.
     * @param ingoreEnabledAnnotations If set to true, the selectable check will be ignored on annotation.
     * @return List of annotations located under the provided touch point. May be empty if there
     *         were no annotations under provided point.
     */
    public List<Annotation> pickAnnotations(MotionEvent touchPoint, Matrix pageMatrix, boolean ingoreEnabledAnnotations) {
        // Hit-tester order is preserved. The list is presized to the hit count, which is the
        // maximum number of results.
        final List<Annotation> hitAnnotations = hitTester.getAnnotationsAt(touchPoint, pageMatrix);
        final List<Annotation> foundAnnotations = new ArrayList<Annotation>(hitAnnotations.size());
        for (Annotation annotation : hitAnnotations) {
            if (!shouldPick(annotation, ingoreEnabledAnnotations)) {
                continue;
            }
            foundAnnotations.add(annotation);
        }
        return foundAnnotations;
    }

    /**
     * Get a boolean indicating whether the provided annotation would get selected on click or not.
     * @param annotation Annotation to be checked.
     * @return true if the provided annotation is clickable, false otherwise.
     */
    public boolean isSelectable(Annotation annotation) {
        final AnnotationType annotationType = annotation.getType();

        // We only return annotations which are in current type filter.
        final boolean typeAllowed = allowedTypes.contains(annotationType);

        // Check if annotation should be selectable.
        if (!typeAllowed || !AnnotationUtils.isModifiable(annotation)) {
            return false;
        }

        // Make sure the annotation is attached and it has a valid native object reference.
        return annotation.internalDocument != null &&
                annotation.core.getNativeAnnotation() != null;
    }

    /**
     * Returns a boolean indicating whether provided annotation handles clicks or not.
     * @param annotation Annotation to be checked.
     * @return True if provided annotation handles click events and wants to be notified about them.
     */
    public boolean isClickable(Annotation annotation) {
        // Clickability is decided entirely by the hit tester.
        return hitTester.isHittable(annotation);
    }

    /**
     * Set's which annotation types are reported back to the client and which ones are not.
     * @param annotationTypeSet Types to be allowed.
     */
    public void setAllowedTypes(EnumSet<AnnotationType> annotationTypeSet) {
        // The set is stored as given rather than copied, so the caller's later edits change
        // picking. It must not be null by the time isSelectable runs. By default all types are
        // allowed.
        allowedTypes = annotationTypeSet;
    }

    /**
     * Set an object for optional filtering for the selectable annotations. Use this if you don't
     * want all annotations to be selectable by the user.
     *
     * @param filter Filter to be attached.
     */
    public void setFilter(AnnotationFilter filter) {
        this.filter = filter;
    }

    private boolean shouldPick(Annotation annotation, boolean ignoreSelectable) {
        // Short-circuits in order: the custom filter, then clickability, then selectability.
        // Selectability is skipped when ignoreSelectable is true.
        return (filter == null || filter.accept(annotation)) && isClickable(annotation) && (ignoreSelectable || isSelectable(annotation));
    }
}
