package com.pspdfkit.annotations;

import java.util.EnumSet;
import java.util.List;

/**
 * Stand-in for the PDF library's public API (not served): the annotations of a document, with
 * listeners told when one is created, updated, removed or reordered. Its members are those the tree
 * calls so far.
 */
public interface AnnotationProvider {
    interface OnAnnotationUpdatedListener {
        void onAnnotationCreated(Annotation annotation);

        void onAnnotationUpdated(Annotation annotation);

        void onAnnotationRemoved(Annotation annotation);

        void onAnnotationZOrderChanged(int pageIndex, List<Annotation> oldOrder, List<Annotation> newOrder);
    }

    void addAnnotationToPage(Annotation annotation);

    void removeAnnotationFromPage(Annotation annotation);

    void addOnAnnotationUpdatedListener(OnAnnotationUpdatedListener listener);

    void removeOnAnnotationUpdatedListener(OnAnnotationUpdatedListener listener);

    /** The annotation with this number on the page, or null. */
    Annotation getAnnotation(int pageIndex, int objectNumber);

    /** The annotations of the page (loading them now when they are not yet). */
    List<Annotation> getAnnotations(int pageIndex);

    /** The annotations of the page, once loaded. */
    io.reactivex.Observable<List<Annotation>> getAnnotationsAsync(int pageIndex);

    /** The document's annotations of the given types, on all pages. */
    List<Annotation> getAllAnnotationsOfType(EnumSet<AnnotationType> types);

    /** The annotations of the types on count pages from the page on, as they are loaded. */
    io.reactivex.Observable<Annotation> getAllAnnotationsOfTypeAsync(EnumSet<AnnotationType> types, int pageIndex, int pageCount);

    /** Adds the annotation to its page, once subscribed. */
    io.reactivex.Completable addAnnotationToPageAsync(Annotation annotation);

    /** Removes the annotation from its page, once subscribed. */
    io.reactivex.Completable removeAnnotationFromPageAsync(Annotation annotation);

    /** The annotation's place in its page's drawing order (0 at the back). */
    io.reactivex.Single<Integer> getZIndexAsync(Annotation annotation);

    /** Moves the annotation to the place in its page's drawing order, once subscribed. */
    io.reactivex.Completable moveAnnotationAsync(Annotation annotation, int zIndex);

    /** The replies to the annotation, with their replies, in the order they were made. */
    io.reactivex.Single<List<Annotation>> getFlattenedAnnotationRepliesAsync(Annotation annotation);

    /** Adds the review state to the annotation's states (a reply holding it). */
    void appendAnnotationState(Annotation annotation, shared.AnnotationStateSeparator state);

    /** The review states of the annotation: who set which, and the one the user (by name) set last. */
    o.AnnotationStyle getReviewSummary(Annotation annotation, String currentUser);
}
