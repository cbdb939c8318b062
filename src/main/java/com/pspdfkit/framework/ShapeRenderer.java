/*
 * Draws a list of shape items into an off-screen bitmap in the background and keeps the result,
 * its bounds and a ready flag for the caller. render returns a lazy Completable; on subscribe,
 * doRender cancels any pending render and builds a Single that waits j milliseconds, draws on the
 * image loader's scheduler, delivers on the main thread, and then stores the bitmap through
 * onRenderComplete. Items move from DONE to RENDERED on success, while disposing a pending render
 * marks every item not yet RENDERED as DONE. The bitmap is reused when its size is unchanged and
 * is guarded by synchronizing on this instance in both the drawing and recycle paths.
 */
package com.pspdfkit.framework;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleDelayWithObservable;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.CompletableEmitter;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;

public final class ShapeRenderer implements Recyclable {
    private static final String PSPDFKIT_IMAGE_LOADER_POOL = "pspdfkit-shape-render";
    /**
     * Both paints are copies made in the constructor, so later changes to the caller's paints do
     * not affect drawing; strokePaint may be null and is passed to draw as is.
     */
    private final Paint fillPaint;
    private final Paint strokePaint;
    private final Matrix matrix = new Matrix();
    private boolean rendered = false;
    private Bitmap bitmap = null;
    private Rect bounds = new Rect();
    private final Canvas canvas = new Canvas();
    /**
     * Created once per renderer from the image loader and shut down in finalize.
     */
    private final InitializationTimer scheduler;
    /**
     * Subscription of the pending render, or null when none is running or the last one has
     * finished.
     */
    private Disposable renderSubscription;

    public ShapeRenderer(Paint paint, Paint paint2) {
        this.fillPaint = new Paint(paint);
        this.strokePaint = paint2 != null ? new Paint(paint2) : null;
        this.scheduler = ServiceRegistry.getImageLoader().createScheduler(PSPDFKIT_IMAGE_LOADER_POOL, 1);
    }

    private int calculateSampleSize(Rect rect) {
        int maxWidth = ResourceUtils.toBitmapWidth(rect.width(), -1, null);
        int maxHeight = ResourceUtils.toBitmapHeight(rect.height(), -1, null);
        // The factor is the larger of the width and height ratios; for example a width of 5000
        // against a maxWidth of 2048 gives ceil 3, highestOneBit(3) is 2, so 4 is returned, while
        // a rect within limits gives 1.
        int max = (int) Math.max(Math.ceil((float) rect.width() / maxWidth), Math.ceil((float) rect.height() / maxHeight));
        // Round the downscale factor up to the next power of two.
        int highestOneBit = Integer.highestOneBit(max);
        return highestOneBit != max ? highestOneBit << 1 : max;
    }

    private void doRender(Rect rect, List<? extends ShapeEvents> list, Matrix matrix, float f, long j, final CompletableEmitter emitter) throws Exception {
        clearRender();
        // clearRender first disposes any earlier render, so only the newest subscription can
        // complete its emitter.
        this.renderSubscription = (Disposable) renderAsync(rect, list, matrix, f, j).subscribeWith(new SimpleSingleObserver() {
            // Completes the emitter only if neither this observer nor the emitter has been
            // disposed in the meantime; clearing renderSubscription first keeps a later
            // clearRender from disposing a finished render.
            @Override
            public void onSuccess(Object result) {
                ShapeRenderer.this.renderSubscription = null;
                if (!isDisposed() && !emitter.isDisposed()) {
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * Runs when a pending render is disposed: items already RENDERED keep that state, and all
     * others, including IN_PROGRESS ones, become DONE.
     */
    private static void markAsDone(List<? extends ShapeEvents> list) throws Exception {
        for (ShapeEvents shapeEvents : list) {
            if (shapeEvents.getRenderState() != ShapeEvents.RenderState.RENDERED) {
                shapeEvents.setRenderState(ShapeEvents.RenderState.DONE);
            }
        }
    }

    /**
     * Runs on the main thread after drawing; only DONE items are promoted, so items that changed
     * state during drawing are left alone.
     */
    private void onRenderComplete(List<? extends ShapeEvents> list, Rect rect, Bitmap bitmap) throws Exception {
        for (ShapeEvents shapeEvents : list) {
            if (shapeEvents.getRenderState() == ShapeEvents.RenderState.DONE) {
                shapeEvents.setRenderState(ShapeEvents.RenderState.RENDERED);
            }
        }
        this.bitmap = bitmap;
        this.bounds = rect;
        this.rendered = true;
    }

    private Single<Bitmap> renderAsync(final Rect rect, final List<? extends ShapeEvents> list, Matrix matrix, final float f, long j) {
        // With no items or an empty rect nothing is drawn: bounds are updated, but the returned
        // Single never emits, so the Completable never completes and rendered stays false from
        // clearRender.
        if (list.size() == 0 || rect.isEmpty()) {
            this.bounds = new Rect(rect);
            return Single.never();
        }
        // Keeps isBitmapReady false until the new result arrives through onRenderComplete.
        this.rendered = false;
        // The rect and list are copied so the background draw does not see later changes the
        // caller makes to them.
        final Rect renderRect = new Rect(rect);
        final List<ShapeEvents> arrayList = new ArrayList<>(list);
        this.matrix.set(matrix);
        Single renderSingle = Single.fromCallable(new Callable<Bitmap>() {
            // Runs on the render scheduler; the resulting bitmap is stored in the field only
            // later, in onRenderComplete.
            @Override
            public Bitmap call() {
                int calculateSampleSize = ShapeRenderer.this.calculateSampleSize(renderRect);
                int width = renderRect.width() / calculateSampleSize;
                int height = renderRect.height() / calculateSampleSize;
                Bitmap bitmap = null;
                // Holding the lock through creation and drawing keeps recycle from recycling the
                // bitmap while it is being drawn.
                synchronized (ShapeRenderer.this) {
                    if (ShapeRenderer.this.bitmap != null) {
                        bitmap = ShapeRenderer.this.bitmap;
                    }
                if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
                    if (bitmap != null) {
                        // The field still points at this bitmap until onRenderComplete replaces
                        // it, so isBitmapReady, which checks isRecycled, reports false in the
                        // meantime.
                        bitmap.recycle();
                    }
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    ShapeRenderer.this.canvas.setBitmap(bitmap);
                    ShapeRenderer.this.canvas.setMatrix(null);
                } else {
                    // A bitmap of the right size was bound to this canvas by an earlier render, so
                    // it is cleared to transparent instead of being reallocated.
                    ShapeRenderer.this.canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    ShapeRenderer.this.canvas.setMatrix(null);
                }
                // Scale, then translate: with a sample size of 2, a point at renderRect.left + 200
                // lands at x = 100 in the bitmap, and renderRect's top-left corner maps to the
                // origin.
                ShapeRenderer.this.canvas.save();
                if (calculateSampleSize != 1) {
                    ShapeRenderer.this.canvas.scale(1.0f / calculateSampleSize, 1.0f / calculateSampleSize);
                }
                ShapeRenderer.this.canvas.translate(-renderRect.left, -renderRect.top);
                for (ShapeEvents shapeEvents : arrayList) {
                    // Items still IN_PROGRESS are skipped and stay out of this bitmap.
                    if (shapeEvents.getRenderState() != ShapeEvents.RenderState.IN_PROGRESS) {
                        shapeEvents.draw(ShapeRenderer.this.canvas, ShapeRenderer.this.fillPaint, ShapeRenderer.this.strokePaint, ShapeRenderer.this.matrix, f);
                    }
                }
                // Restores the canvas to the saved state so the next render starts from a clean
                // transform.
                ShapeRenderer.this.canvas.restore();
                }
                return bitmap;
            }
        });

        // Each operator is created directly and passed through the global assembly hook, when one is set.
        Scheduler renderScheduler = this.scheduler.createScheduler(5);
        ObjectHelper.requireNonNull(renderScheduler, "scheduler is null");
        // Drawing is subscribed on the renderer's own scheduler rather than on the caller's
        // thread.
        Single subscribeOn = new SingleSubscribeOn<>(renderSingle, renderScheduler);
        Function onAssembly = RxJavaPlugins.getOnSingleAssembly();
        Single subscribedSingle = onAssembly != null ? RxJavaPlugins.onAssembly(subscribeOn) : subscribeOn;

        Observable delayTimer = Observable.timer(j, TimeUnit.MILLISECONDS, Schedulers.computation());
        ObjectHelper.requireNonNull(delayTimer, "other is null");
        // The source is subscribed only after the timer fires, so drawing starts j milliseconds
        // after subscription, and disposing earlier means it never starts.
        Single delayed = new SingleDelayWithObservable<>(subscribedSingle, delayTimer);
        onAssembly = RxJavaPlugins.getOnSingleAssembly();
        Single delayedSingle = onAssembly != null ? RxJavaPlugins.onAssembly(delayed) : delayed;

        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        // Delivering on the main thread means onRenderComplete and the field updates it makes run
        // there.
        Single observeOn = new SingleObserveOn<>(delayedSingle, mainScheduler);
        onAssembly = RxJavaPlugins.getOnSingleAssembly();
        Single observedSingle = onAssembly != null ? RxJavaPlugins.onAssembly(observeOn) : observeOn;

        Consumer<Bitmap> onSuccess = result -> onRenderComplete(arrayList, renderRect, result);
        ObjectHelper.requireNonNull(onSuccess, "onSuccess is null");
        Single doOnSuccess = new SingleDoOnSuccess<>(observedSingle, onSuccess);
        onAssembly = RxJavaPlugins.getOnSingleAssembly();
        Single successSingle = onAssembly != null ? RxJavaPlugins.onAssembly(doOnSuccess) : doOnSuccess;

        // Disposal, from clearRender or recycle, resets the item states of an unfinished render
        // through markAsDone.
        Action onDispose = () -> markAsDone(arrayList);
        ObjectHelper.requireNonNull(onDispose, "onDispose is null");
        Single doOnDispose = new SingleDoOnDispose<>(successSingle, onDispose);
        onAssembly = RxJavaPlugins.getOnSingleAssembly();
        return onAssembly != null ? RxJavaPlugins.onAssembly(doOnDispose) : doOnDispose;
    }

    /**
     * Forgets the pending render after passing it to MiscUtils.disposeAndRun, and sets rendered to
     * false so isBitmapReady reports false until a new render completes.
     */
    public final void clearRender() {
        this.rendered = false;
        MiscUtils.disposeAndRun(this.renderSubscription);
        this.renderSubscription = null;
    }

    /**
     * May return a stale or recycled bitmap while a render is pending; check isBitmapReady before
     * drawing it.
     */
    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * After an empty render this holds the requested rect even though no bitmap was produced for
     * it.
     */
    public final Rect getBounds() {
        return this.bounds;
    }

    public final boolean isBitmapReady() {
        Bitmap bitmap;
        return this.rendered && (bitmap = this.bitmap) != null && !bitmap.isRecycled();
    }

    /**
     * Cancels any pending render first, then recycles under the lock so a draw in progress
     * finishes before the bitmap is freed; the next render allocates a new one.
     */
    @Override
    public final void recycle() {
        clearRender();
        synchronized (this) {
            if (this.bitmap != null) {
                this.bitmap.recycle();
                this.bitmap = null;
            }
        }
    }

    /**
     * Nothing is drawn until the Completable is subscribed, and each subscription replaces any
     * earlier pending render; f is passed to every item's draw call and j is the start delay in
     * milliseconds.
     */
    public final Completable render(final Rect rect, final List<? extends ShapeEvents> list, final Matrix matrix, final float f, final long j) {
        return Completable.create(emitter -> doRender(rect, list, matrix, f, j, emitter));
    }

    /**
     * Shuts down the scheduler created in the constructor once the renderer is garbage collected.
     */
    @Override
    protected final void finalize() throws Throwable {
        this.scheduler.shutdown();
        super.finalize();
    }
}
