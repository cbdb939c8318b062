/*
 * Finds which annotations lie under a touch point. hitTest maps the view coordinates through a
 * matrix into page space and keeps only the annotations that can be hit and have a native object.
 * It then asks the document's native hit detector to filter and sort them around a one-unit
 * rectangle, using a touch slop scaled by the same matrix. Native results are mapped back to Java
 * annotations through the identifier map that setAnnotations fills. The last mapped point and its
 * hits are cached under this object's lock, so a repeated query at the same point skips the native
 * call, and setAnnotations clears that cache.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.framework.jni.NativeAnnotation;
import com.pspdfkit.framework.jni.NativeAnnotationHitDetectionOptions;
import com.pspdfkit.framework.jni.NativeAnnotationPager;
import com.pspdfkit.framework.jni.NativeAnnotationType;
import com.pspdfkit.framework.jni.NativePdfObjectsHitDetector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import com.pspdfkit.annotations.Annotation;
import android.util.LongSparseArray;

public class AnnotationHitTester {
    /**
     * A single static list shared by every tester and passed as the type list of each native
     * detection options object.
     */
    private static final ArrayList<NativeAnnotationType> hitTestTypes = new ArrayList<>();
    private List<? extends Annotation> annotations;
    private LongSparseArray<Annotation> annotationsById;
    private final List<Annotation> cachedHits;
    private final PointF touchPoint;
    /**
     * Copied at construction, so later changes to the caller's set have no effect here; a null
     * argument means no type is ignored.
     */
    private final EnumSet<AnnotationType> ignoredTypes;
    private final RectF hitRect;
    /**
     * Touch slop in whole pixels, read from a dimension resource; hitTest converts it to page
     * units with mapLength before the native call.
     */
    private final int hitSlop;
    private final DocumentContext pdfDocument;
    /**
     * The mapped page point whose hits are in cachedHits; it is read and written only while
     * holding this object's lock.
     */
    private final PointF lastHitPoint;

    public AnnotationHitTester(Context context, DocumentContext documentContext, EnumSet<AnnotationType> types) {
        this.annotations = Collections.emptyList();
        this.annotationsById = new LongSparseArray<>();
        this.lastHitPoint = new PointF();
        this.cachedHits = new ArrayList();
        this.touchPoint = new PointF();
        this.hitRect = new RectF();
        this.pdfDocument = documentContext;
        this.hitSlop = context.getResources().getDimensionPixelSize(2131165733);
        this.ignoredTypes = types == null ? EnumSet.noneOf(AnnotationType.class) : EnumSet.copyOf(types);
    }

    /**
     * Annotations without a native object stay in the list but are not indexed, and hitTest never
     * makes them candidates.
     */
    public void setAnnotations(List<? extends Annotation> newAnnotations) {
        this.annotations = newAnnotations;
        Iterator iterator = newAnnotations.iterator();

        while(iterator.hasNext()) {
            Annotation annotation = (Annotation)iterator.next();
            if(annotation.core.getNativeAnnotation() != null) {
                this.annotationsById.put(annotation.core.getNativeAnnotation().getIdentifier(), annotation);
            }
        }

        // The annotation set changed, so the cached hit result is no longer valid.
        synchronized(this) {
            // Resetting the point and clearing the hits inside one lock keeps them consistent for
            // a concurrent hitTest.
            this.lastHitPoint.set(0.0F, 0.0F);
            this.cachedHits.clear();
        }
    }

    public List<Annotation> getAnnotationsAt(MotionEvent event, Matrix matrix) {
        return this.hitTest(event.getX(), event.getY(), matrix, true);
    }

    /**
     * An annotation can be hit only if its type is not ignored and it is visible.
     */
    public boolean isHittable(Annotation annotation) {
        return !this.ignoredTypes.contains(annotation.getType()) && AnnotationUtils.isVisible(annotation);
    }

    public Annotation getAnnotationAt(MotionEvent event, Matrix matrix) {
        List hits = this.hitTest(event.getX(), event.getY(), matrix, false);
        // The first hit is the first entry in the native detector's sort order.
        return hits != null && hits.size() > 0?(Annotation)hits.get(0):null;
    }

    /**
     * Returns every hit when returnAll is true, otherwise at most one; returns an empty list when
     * there are no annotations or no document context.
     */
    public List<Annotation> hitTest(float x, float y, Matrix matrix, boolean returnAll) {
        if(!this.annotations.isEmpty() && this.pdfDocument != null) {
            this.touchPoint.set(x, y);
            MatrixUtils.mapPoint(this.touchPoint, matrix);
            // The query rectangle is one unit square from the mapped point, e.g. a point mapped to
            // (10, 20) gives (10, 20, 11, 21).
            this.hitRect.set(this.touchPoint.x, this.touchPoint.y, this.touchPoint.x + 1.0F, this.touchPoint.y + 1.0F);
            // Reuse the previous result when hit testing the same point again.
            synchronized(this) {
                // Exact float equality, so the cache is reused only when the mapped point is
                // identical.
                if(this.lastHitPoint.equals(this.touchPoint)) {
                    return this.filterResult(this.cachedHits, returnAll);
                }
            }

            ArrayList candidates = new ArrayList(this.annotations.size());
            Iterator iterator = this.annotations.iterator();

            while(iterator.hasNext()) {
                Annotation annotation = (Annotation)iterator.next();
                // The pager is built from native objects, so candidates also need a native
                // annotation and a non-empty bounding box.
                if(this.isHittable(annotation) && !annotation.getBoundingBox().isEmpty() && annotation.core.getNativeAnnotation() != null) {
                    candidates.add(annotation);
                }
            }

            // This early return skips the native call and leaves the cache unchanged.
            if(candidates.isEmpty()) {
                return Collections.emptyList();
            }

            NativePdfObjectsHitDetector hitDetector = this.pdfDocument.getPdfObjectsHitDetector();
            NativeAnnotationPager candidatePager = RectConverter.toAnnotationPager(candidates);
            RectF rect = this.hitRect;
            ArrayList types = hitTestTypes;
            float slop = this.hitSlop;
            NativeAnnotationPager hitPager = hitDetector.filterAndSortAnnotationsAtPdfRect(candidatePager, rect, new NativeAnnotationHitDetectionOptions(types, MatrixUtils.mapLength(slop, matrix), true));
            LongSparseArray<Annotation> byId = this.annotationsById;
            ArrayList hits = new ArrayList(hitPager.size());

            // Native results are read in pages of 100 and mapped back to annotations by identifier.
            for(int offset = 0; offset < hitPager.size(); offset += 100) {
                Iterator pageIterator = hitPager.get(offset, 100).iterator();

                while(pageIterator.hasNext()) {
                    NativeAnnotation nativeAnnotation = (NativeAnnotation)pageIterator.next();
                    Annotation hit;
                    // Native results whose identifier is not in the map are dropped.
                    if((hit = byId.get(nativeAnnotation.getIdentifier(), null)) != null) {
                        hits.add(hit);
                    }
                }
            }

            // The point and its hits are stored together so that later calls at this point can
            // reuse them.
            synchronized(this) {
                this.lastHitPoint.set(this.touchPoint);
                this.cachedHits.clear();
                this.cachedHits.addAll(hits);
                return this.filterResult(this.cachedHits, returnAll);
            }
        } else {
            return Collections.emptyList();
        }
    }

    private List<Annotation> filterResult(List<Annotation> hits, boolean returnAll) {
        // When returnAll is true the result is a copy, so callers cannot change the cached list;
        // otherwise it is a singleton of the first hit or an empty list.
        return returnAll?new ArrayList(hits):(hits.size() != 0?Collections.singletonList(hits.get(0)):Collections.emptyList());
    }
}
