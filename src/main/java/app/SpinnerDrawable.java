/*
 * Draws an indeterminate circular spinner: a stroked arc whose trim start, trim end and rotation
 * live in a shared RingState, drawn under an extra whole-canvas rotation. Two Animations started
 * on the host view drive those fields. A trim animation shrinks any visible arc and then hands off
 * to an endlessly repeating rotation animation that grows and shrinks the arc while turning it.
 * Each animation frame writes RingState and invalidates, and draw reads the state back. start
 * chooses which animation runs first; stop clears the view's animation and zeroes all the state.
 */
package app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.ArrayList;

/**
 * Indeterminate circular progress spinner.
 */
final class SpinnerDrawable extends Drawable implements Animatable {
    private static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    private static final Interpolator END_INTERPOLATOR;
    private static final Interpolator START_INTERPOLATOR;
    private static final Interpolator MATERIAL_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    /**
     * With a single colour, every colorIndex step modulo the length stays at 0.
     */
    private static final int[] COLORS = new int[] {
            Color.BLACK
    };
    private Resources resources;
    private View view;
    /**
     * Degrees by which draw rotates the whole canvas about the bounds centre; set by the rotation
     * animation.
     */
    float rotation;
    /**
     * Intrinsic size in pixels, 40dp on each side.
     */
    private double width;
    private double height;
    final RingState ring;
    private final ArrayList<Animation> animations = new ArrayList();
    private Animation rotationAnimation;
    /**
     * Counts completed rotation cycles modulo 5, so the canvas rotation advances smoothly across
     * repeats.
     */
    private float groupRotation;
    private Animation trimAnimation;

    public SpinnerDrawable(Context context, View parent) {
        Drawable.Callback callback = new Drawable.Callback() {
            @Override public final void invalidateDrawable(Drawable d) {
                SpinnerDrawable.this.invalidateSelf();
            }
            @Override public final void scheduleDrawable(Drawable d, Runnable what, long when) {
                SpinnerDrawable.this.scheduleSelf(what, when);
            }
            @Override public final void unscheduleDrawable(Drawable d, Runnable what) {
                SpinnerDrawable.this.unscheduleSelf(what);
            }
        };
        this.view = parent;
        this.resources = context.getResources();
        this.ring = new RingState(callback);
        this.ring.colors = COLORS;
        this.ring.colorIndex = 0;

        float density = this.resources.getDisplayMetrics().density;
        double minSize = (double) density;
        // At density 2 this is 80px, with a 5px stroke and a 17.5px radius.
        this.width = 40.0 * minSize;
        this.height = this.width;
        this.ring.strokeWidth = density * 2.5F;
        this.ring.arcPaint.setStrokeWidth(ring.strokeWidth);
        ring.callback.invalidateDrawable(null);
        this.ring.radius = minSize * 8.75;
        this.ring.colorIndex = 0;

        this.ring.arrowWidth = (int) (density * 10.0F);
        this.ring.arrowHeight = (int) (density * 5.0F);

        // Continuing that example, min is 80, so strokeInset = 80 / 2 - 17.5 = 22.5px and the
        // arc's centre line lies on the 17.5px radius.
        float min = (float) Math.min((int) this.width, (int) this.height);
        if (this.ring.radius > 0.0 && min >= 0.0F) {
            this.ring.strokeInset = (float) (min / 2.0F - this.ring.radius);
        } else {
            // Used when the radius is not positive; insetting by half the stroke keeps the stroke
            // inside the bounds.
            this.ring.strokeInset = (float) Math.ceil((double) (this.ring.strokeWidth / 2.0F));
        }

        Animation trimAnimation = new RingTrimAnimation(this.ring);
        trimAnimation.setInterpolator(MATERIAL_INTERPOLATOR);
        // 666ms for the arc to shrink away before spinning starts.
        trimAnimation.setDuration(666L);
        trimAnimation.setAnimationListener(new Animation.AnimationListener() {
            public final void onAnimationEnd(Animation animation) {
                // Saves the collapsed arc as the new baseline, then starts the rotation animation,
                // which interpolates from these previous values.
                ring.colorIndex = (ring.colorIndex + 1) % ring.colors.length;
                ring.previousTrimStart = ring.trimStart;
                ring.previousTrimEnd = ring.trimEnd;
                ring.previousRotation = ring.rotation;
                view.startAnimation(rotationAnimation);
            }

            public final void onAnimationRepeat(Animation animation) {}

            public final void onAnimationStart(Animation animation) {}
        });

        Animation rotationAnimation = new Animation() {
            public final void applyTransformation(float interpolatedTime, Transformation t) {
                // angular gap derived from the stroke width and the ring's circumference
                float gapSweep = (float) Math.toRadians(ring.strokeWidth / (ring.radius * 2.0 * Math.PI));

                float fromTrimEnd = ring.previousTrimEnd;
                float fromTrimStart = ring.previousTrimStart;
                float fromRing = ring.previousRotation;

                // StartInterpolator reaches 1 at half time, so the arc end runs ahead during the
                // first half of the cycle and the arc grows.
                float trimEndProgress = START_INTERPOLATOR.getInterpolation(interpolatedTime);
                // The end advances by 0.8 less gapSweep, so when the start has also moved 0.8 at
                // cycle end, a short arc of length gapSweep stays visible instead of vanishing.
                ring.trimEnd = trimEndProgress * (0.8F - gapSweep) + fromTrimEnd;
                ring.callback.invalidateDrawable(null);

                // EndInterpolator stays 0 until half time, so the arc start only catches up in the
                // second half and the arc shrinks.
                float trimStartProgress = END_INTERPOLATOR.getInterpolation(interpolatedTime);
                ring.trimStart = trimStartProgress * 0.8F + fromTrimStart;
                ring.callback.invalidateDrawable(null);

                // Each cycle turns the ring a further quarter of a full turn.
                ring.rotation = fromRing + interpolatedTime * 0.25f;
                ring.callback.invalidateDrawable(null);

                // Each cycle adds 144 degrees: for group g the angle runs from g * 144 to (g + 1)
                // * 144, the start of the next group, and after group 4 it reaches 720, the same
                // as 0.
                rotation = (groupRotation / 5.0F) * 720.0F + interpolatedTime * 144.0F;
                invalidateSelf();
            }
        };
        // Repeats forever, so this animation only stops when stop clears the view's animation.
        rotationAnimation.setRepeatCount(Animation.INFINITE);
        rotationAnimation.setRepeatMode(Animation.RESTART);
        rotationAnimation.setInterpolator(LINEAR_INTERPOLATOR);
        rotationAnimation.setDuration(1333L);
        rotationAnimation.setAnimationListener(new Animation.AnimationListener() {
            public final void onAnimationRepeat(Animation animation) {
                // Saves the values reached this cycle so the next cycle's frames start from them.
                ring.previousTrimStart = ring.trimStart;
                ring.previousTrimEnd = ring.trimEnd;
                ring.previousRotation = ring.rotation;
                ring.colorIndex = (ring.colorIndex + 1) % ring.colors.length;

                // The start is shown at the end only until the next frame recomputes trimStart
                // from previousTrimStart.
                ring.trimStart = ring.trimEnd;
                ring.callback.invalidateDrawable(null);

                groupRotation = (groupRotation + 1) % 5;
            }

            public final void onAnimationEnd(Animation animation) {
            }

            public final void onAnimationStart(Animation animation) {
                // Each fresh start of the rotation animation begins from group 0.
                groupRotation = 0.0F;
            }
        });

        this.trimAnimation = trimAnimation;
        this.rotationAnimation = rotationAnimation;
        this.animations.add(trimAnimation);
        this.animations.add(rotationAnimation);
    }

    // Animatable

    @Override public final boolean isRunning() {
        // Running means some animation has started and not yet ended.
        final ArrayList<Animation> animations = this.animations;
        for (int size = animations.size(), i = 0; i < size; i++) {
            final Animation animation = animations.get(i);
            if (animation.hasStarted() && !animation.hasEnded()) {
                return true;
            }
        }
        return false;
    }

    @Override public final void start() {
        // Resets the rotation animation so it can be started again after an earlier run.
        rotationAnimation.reset();
        ring.previousTrimStart = ring.trimStart;
        ring.previousTrimEnd = ring.trimEnd;
        ring.previousRotation = ring.rotation;
        // A visible arc is first shrunk by the trim animation, whose end listener starts the
        // rotation; an empty arc resets everything to zero and spins right away.
        if (ring.trimEnd != ring.trimStart) {
            view.startAnimation(trimAnimation);
        } else {
            ring.colorIndex = 0;
            ring.previousTrimStart = 0.0F;
            ring.previousTrimEnd = 0.0F;
            ring.previousRotation = 0.0F;
            ring.trimStart = 0.0F;
            ring.callback.invalidateDrawable(null);
            ring.trimEnd = 0.0F;
            ring.callback.invalidateDrawable(null);
            ring.rotation = 0.0F;
            ring.callback.invalidateDrawable(null);
            view.startAnimation(rotationAnimation);
        }
    }

    @Override public final void stop() {
        // clearAnimation stops whichever of the two animations is set on the host view.
        view.clearAnimation();
        this.rotation = 0.0F;
        invalidateSelf();
        ring.colorIndex = 0;
        ring.previousTrimStart = 0.0F;
        ring.previousTrimEnd = 0.0F;
        ring.previousRotation = 0.0F;
        ring.trimStart = 0.0F;
        ring.callback.invalidateDrawable(null);
        ring.trimEnd = 0.0F;
        ring.callback.invalidateDrawable(null);
        ring.rotation = 0.0F;
        ring.callback.invalidateDrawable(null);
    }

    // Drawable

    @Override public final void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        // The canvas is saved so the rotation applied below is undone by restoreToCount.
        int saveCount = canvas.save();
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());
        final RingState ring = this.ring;
        final RectF arc = ring.arcBounds;
        arc.set(bounds);
        // Insetting keeps the stroke inside the bounds.
        arc.inset(ring.strokeInset, ring.strokeInset);

        // For example, trimStart 0.1, trimEnd 0.5 and rotation 0.25 give a start of 0.35 * 360 =
        // 126 degrees and a sweep of 270 - 126 = 144 degrees.
        final float currentStartAngle = (ring.trimStart + ring.rotation) * 360.0F;
        final float currentSweepAngle = (ring.trimEnd + ring.rotation) * 360.0F - currentStartAngle;

        ring.arcPaint.setColor(ring.colors[ring.colorIndex]);
        // The arc takes the drawable's alpha, so at alpha 0 nothing is drawn.
        ring.arcPaint.setAlpha(ring.alpha);
        canvas.drawArc(arc, currentStartAngle, currentSweepAngle, false, ring.arcPaint);

        // Below full alpha, with a background colour set, a circle in that colour covering the
        // whole bounds fades the arc into it. Its opacity is 255 - alpha, so at alpha 0 it is fully
        // opaque. ring.alpha starts at 255 until setAlpha is called.
        if (ring.alpha < 255 && ring.backgroundColor != 0) {
            ring.circlePaint.setColor(ring.backgroundColor);
            ring.circlePaint.setAlpha(255 - ring.alpha);
            // draw a filled, "erasing" circle in the center of an arc
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), (float) (bounds.width() / 2), ring.circlePaint);
        }
        canvas.restoreToCount(saveCount);
    }

    @Override public final int getAlpha() {
        return this.ring.alpha;
    }
    @Override public final int getIntrinsicHeight() {
        return (int) this.height;
    }
    @Override public final int getIntrinsicWidth() {
        return (int) this.width;
    }
    @Override public final int getOpacity() {
        // Translucent because the arc covers only part of the bounds.
        return PixelFormat.TRANSLUCENT;
    }
    @Override public final void setAlpha(int alpha) {
        // Stored only; draw applies it to the arc and fade-circle paints.
        this.ring.alpha = alpha;
    }
    @Override public final void setColorFilter(ColorFilter cf) {
        // The filter is set on the arc paint only; the fade circle is unaffected.
        ring.arcPaint.setColorFilter(cf);
        ring.callback.invalidateDrawable(null);
    }

    // HELPERS

    static final class StartInterpolator extends AccelerateDecelerateInterpolator {
        /**
         * Runs the curve twice as fast and holds at 1 from input 0.5; for example, 0.25 maps to
         * 0.5, and AccelerateDecelerate gives 0.5.
         */
        public final float getInterpolation(float input) {
            return super.getInterpolation(Math.min(1.0F, input * 2.0F));
        }
    }
    static final class EndInterpolator extends AccelerateDecelerateInterpolator {
        /**
         * Stays at 0 until input 0.5 and then runs the curve at double speed; for example, 0.75
         * maps to 0.5.
         */
        public final float getInterpolation(float input) {
            return super.getInterpolation(Math.max(0.0F, (input - 0.5F) * 2.0F));
        }
    }

    static {
        END_INTERPOLATOR = new EndInterpolator();
        START_INTERPOLATOR = new StartInterpolator();
    }

    /**
     * Mutable state shared by the drawable and both animations; each animation interpolates from
     * the previous* values and writes the current ones, and draw reads the current ones.
     */
    static final class RingState {
        final Drawable.Callback callback;

        final RectF arcBounds = new RectF();
        int[] colors; // the selectable color values
        final Paint arcPaint = new Paint();
        final Paint fillPaint = new Paint();
        final Paint circlePaint = new Paint();
        float trimEnd = 0.0F;
        float rotation = 0.0F;
        float strokeWidth = 5.0F;
        float strokeInset = 2.5F; // i.e. half strokeWidth
        int colorIndex;
        int alpha = 255;
        /**
         * Defaults to 0, which turns off the fade circle in draw.
         */
        int backgroundColor;

        /**
         * Baseline snapshot taken when a cycle starts or repeats; the animations interpolate away
         * from these values.
         */
        float previousTrimStart;
        float previousTrimEnd;
        float previousRotation;

        double radius;
        float trimStart;
        float circleFraction;
        int arrowWidth;
        int arrowHeight;

        public RingState(Drawable.Callback callback) {
            this.callback = callback;
            // Square caps, a stroke style and anti-aliasing make the arc an outline with smooth
            // edges.
            arcPaint.setStrokeCap(Paint.Cap.SQUARE);
            arcPaint.setAntiAlias(true);
            arcPaint.setStyle(Paint.Style.STROKE);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setAntiAlias(true);
        }
    }
}
