/*
 * Extends ink drawing so that, shortly after a stroke is finished, the collected points are run
 * through a shape detector. If a confident match is found, the ink annotation is swapped for a
 * shape annotation. Only one recognition is kept in pendingRecognition. Finishing a stroke,
 * clearing, or creating an annotation restarts it, while any touch movement cancels it.
 * recognizeShape builds the delayed Rx chain, createShapeFromPoints runs detection,
 * mapRecognizedShape filters the result, and applyRecognizedShape performs the swap as one
 * recorded edit.
 */
package com.pspdfkit.framework;

import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.single.SingleDelayWithObservable;
import io.reactivex.internal.operators.single.SingleFlatMapMaybe;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.InkAnnotation;

public class MagicInkShapeHandler extends InkAnnotationHandler {
    /**
     * The recognition currently in flight, or null. It is disposed before each replacement, so a
     * stale recognition cannot apply its result after a newer one has started.
     */
    private Disposable pendingRecognition;

    public MagicInkShapeHandler(AnnotationToolSettings newSettings, AnnotationToolVariant newVariant) {
        super(newSettings, newVariant);
    }

    @Override // com.pspdfkit.framework.InkAnnotationHandler
    protected void onCleared() {
        super.onCleared();
        restartRecognition();
    }

    @Override // com.pspdfkit.framework.InkAnnotationHandler
    protected void onAnnotationDataReady(final InkAnnotation drawnAnnotation) {
        super.onAnnotationDataReady(drawnAnnotation);
        // Any earlier recognition is dropped before one is started for the freshly finished
        // stroke.
        MiscUtils.disposeAndRun(this.pendingRecognition);
        this.pendingRecognition = recognizeShape(drawnAnnotation);
    }

    @Override // com.pspdfkit.framework.InkAnnotationHandler
    protected void onTouchMove(float screenX, float screenY) {
        // Movement means the user is drawing again. Cancelling here stops a detection for the
        // earlier ink from replacing it mid-stroke.
        MiscUtils.disposeAndRun(this.pendingRecognition);
        this.pendingRecognition = null;
        super.onTouchMove(screenX, screenY);
    }

    @Override // com.pspdfkit.framework.InkAnnotationHandler
    public AnnotationTool getAnnotationTool() {
        return AnnotationTool.MAGIC_INK;
    }

    @Override // com.pspdfkit.framework.InkAnnotationHandler
    public AnnotationType2 getAnnotationType() {
        return AnnotationType2.MAGIC_INK_ANNOTATIONS;
    }

    @Override // com.pspdfkit.framework.InkAnnotationHandler
    public void onAnnotationCreated(Annotation annotation) {
        super.onAnnotationCreated(annotation);
        restartRecognition();
    }

    private void restartRecognition() {
        MiscUtils.disposeAndRun(this.pendingRecognition);
        this.pendingRecognition = null;
        // After a clear there may be no current annotation; in that case nothing stays pending.
        if (this.currentAnnotation != null) {
            this.pendingRecognition = recognizeShape(this.currentAnnotation);
        }
    }

    private Disposable recognizeShape(final InkAnnotation annotation) {
        // The property holds a list of strokes, each a list of points. A missing value is treated
        // as no strokes.
        List points = annotation.properties.a(100, List.class);
        if (points == null) {
            points = new ArrayList();
        }
        // Recognition starts only when there is at least one stroke and the first stroke has two
        // or more points. Otherwise null is returned and nothing is pending.
        if (!points.isEmpty() && ((List) points.get(0)).size() >= 2) {
            final List recognitionPoints = points;
            Single fromCallable = Single.fromCallable(() -> createShapeFromPoints(recognitionPoints));
            // The 300 ms timer delays subscription to the detection callable. A touch move inside
            // that window disposes the chain before detection ever runs.
            Observable<Long> timer = Observable.timer(300L, TimeUnit.MILLISECONDS, Schedulers.computation());
            ObjectHelper.requireNonNull(timer, "other is null");
            Single delay = new SingleDelayWithObservable<>(fromCallable, timer);
            // Operators are constructed directly here, so each one is passed through the
            // RxJavaPlugins assembly hook by hand, as the Single and Maybe factory methods would
            // do.
            if (RxJavaPlugins.getOnSingleAssembly() != null) {
                delay = RxJavaPlugins.onAssembly(delay);
            }
            // The subscription itself is made on the image loader's scheduler, keeping the chain's
            // start off the caller's thread.
            Scheduler imageLoader = ServiceRegistry.getImageLoader().getScheduler();
            ObjectHelper.requireNonNull(imageLoader, "scheduler is null");
            Single subscribeOn = new SingleSubscribeOn<>(delay, imageLoader);
            if (RxJavaPlugins.getOnSingleAssembly() != null) {
                subscribeOn = RxJavaPlugins.onAssembly(subscribeOn);
            }
            Function<ShapeDetectionResult, Maybe<Annotation>> mapper = shapeResult -> mapRecognizedShape(annotation, shapeResult);
            ObjectHelper.requireNonNull(mapper, "mapper is null");
            Maybe flatMapMaybe = new SingleFlatMapMaybe<>(subscribeOn, mapper);
            if (RxJavaPlugins.getOnMaybeAssembly() != null) {
                flatMapMaybe = RxJavaPlugins.onAssembly(flatMapMaybe);
            }
            // A detected shape triggers the swap, an error is only logged, and an empty result (no
            // usable shape) leaves the ink untouched.
            return flatMapMaybe.subscribe(
                    shapeAnnotation -> applyRecognizedShape(annotation, (Annotation) shapeAnnotation),
                    throwable -> logError((Throwable) throwable),
                    Functions.EMPTY_ACTION);
        }
        return null;
    }

    private static ShapeDetectionResult createShapeFromPoints(List points) throws Exception {
        List totalPoints = new ArrayList<>();
        // All strokes are flattened into one point list. For example, strokes of 10 and 12 points
        // give the detector 22 points, and the stroke boundaries are lost.
        for (List lines : (List<List>) points) {
            totalPoints.addAll(lines);
        }
        return ServiceRegistry.getShapeDetector().detectShape(totalPoints);
    }

    private Maybe<Annotation> mapRecognizedShape(final InkAnnotation drawnAnnotation, ShapeDetectionResult shapeResult) throws Exception {
        // Only replace the ink when a concrete shape was detected with enough confidence.
        if (shapeResult.getConfidence() < 75.0f || shapeResult.getTemplate() == ShapeTemplate.CURVE || shapeResult.getTemplate() == ShapeTemplate.NO_TEMPLATE) {
            return Maybe.empty();
        }
        Annotation shapeAnnotation = ShapeAnnotationFactory.createTemplate(drawnAnnotation, shapeResult.getTemplate());
        // Even a confident match keeps the ink when the factory cannot build that template, or
        // when the current configuration does not allow the resulting annotation type.
        if (shapeAnnotation == null || !ServiceRegistry.getSearchManager().isAnnotationTypeAllowed(controller.getConfiguration(), shapeAnnotation.getType())) {
            return Maybe.empty();
        }
        return Maybe.just(shapeAnnotation);
    }

    private void applyRecognizedShape(InkAnnotation drawnAnnotation, Annotation shapeAnnotation) throws Exception {
        List new_annotations = new ArrayList(2);
        // The edit list holds the removal first and the addition second, mirroring the order of
        // the provider calls below.
        new_annotations.add(AnnotationEdits.createRemoveEdit(drawnAnnotation));
        int newColor = drawnAnnotation.getColor();
        // The shape inherits the ink's color, converted with toNativeValue, plus two float
        // properties copied from the ink. Each float falls back to 1.0 when the ink does not have
        // it.
        shapeAnnotation.properties.put(11, Integer.valueOf(ResourceUtils.toNativeValue(newColor)));
        shapeAnnotation.properties.put(12, Float.valueOf(drawnAnnotation.properties.a(12, Float.valueOf(1.0f)).floatValue()));
        shapeAnnotation.properties.put(101, Float.valueOf(drawnAnnotation.properties.a(101, Float.valueOf(1.0f)).floatValue()));
        shapeAnnotation.setCreator(drawnAnnotation.getCreator());
        // The ink is removed before the shape is added, and the fragment is notified only after
        // the shape is on the page.
        document.getAnnotationProvider().removeAnnotationFromPage(drawnAnnotation);
        document.getAnnotationProvider().addAnnotationToPage(shapeAnnotation);
        new_annotations.add(AnnotationEdits.createAddEdit(shapeAnnotation));
        controller.getFragment().notifyAnnotationHasChanged(shapeAnnotation);
        ((DefaultEditRecorder) controller.getEditRecorder()).record(new AnnotationEdits.CompoundEdit(new_annotations));
    }

    /**
     * This logs the failure under the shape-annotations tag. It is the error handler of the
     * recognition chain, so a detection or swap failure never propagates further.
     */
    private static void logError(Throwable throwable) throws Exception {
        PdfLog.e("PSPDFKit.ShapeAnnotations", throwable, "Could not perform magic ink transformation", new Object[0]);
    }
}
