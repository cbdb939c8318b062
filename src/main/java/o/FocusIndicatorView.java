/*
 * Draws an animated camera focus marker centered on a given point and recolors it from the
 * autofocus result. The constructor sizes and places the view, and attaching it to a window adds
 * two circle images and starts their rotate, scale and fade animations. onAutoFocus tints the
 * outer circle and posts a FocusIndicatorTask after 250 ms. While the outer animation still runs,
 * it sets pendingRestart instead, so the animation listener posts the task 100 ms after the end.
 * The animating and pendingRestart flags are the state shared between the callback and the
 * listener.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.Random;

public class FocusIndicatorView extends RelativeLayout implements Camera.AutoFocusCallback {

    /**
     * Carries the context and the screen point the indicator is centered on.
     */
    public static final class Config {

        public final Context context;
        final Point center;

        public Config(Context context, Point center) {
            this.context = context;
            this.center = center;
        }
    }

    ViewGroup parentView;
    boolean animating;
    boolean pendingRestart;
    private AppCompatImageView outerCircle;
    private AppCompatImageView innerCircle;
    private final Point center;
    private Random random = new Random();

    private Interpolator interpolator;
    private int duration;
    private int size;

    public FocusIndicatorView(Context context, Config config, byte marker) {
        this(context, config);
    }

    private FocusIndicatorView(Context context, Config config) {
        super(context);

        center = config.center;
        duration = 0;

        // size still holds its default zero here, so it is always computed: on a 1080 by 1920
        // screen that is not large, 1080 * 33.3 / 100 = 359.64, truncated to 359.
        if (size == 0) {
            Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();

            Point point = new Point();
            display.getSize(point);

            // The indicator is a percentage of the shorter screen side.
            int shorterSide = Math.min(point.x, point.y);
            float percentage = ScreenInfo.instance.isLargeScreen() ? 25f : 33.3f;

            size = (int) (shorterSide * percentage / 100f);
        }

        setLayoutParams(new LayoutParams(size, size));

        // Measuring first gives the width and height used to offset the view so its middle sits on
        // center.
        measure(0, 0);
        setX(center.x - (getMeasuredWidth() / 2));
        setY(center.y - (getMeasuredHeight() / 2));
        setAlpha(1f);

        if (interpolator == null) {
            interpolator = new OvershootInterpolator(3f);
        }

        if (duration == 0) {
            duration = 800;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        parentView = (ViewGroup) getParent();

        // Clipping is turned off on the parent and on this view so the rotating, overshooting
        // circles are not cut off at the edges.
        if (parentView != null) {
            parentView.setClipChildren(false);
            parentView.setClipToPadding(false);
        }

        setClipChildren(false);
        setClipToPadding(false);

        outerCircle = new AppCompatImageView(getContext());
        LayoutParams outerCircleParams = new LayoutParams(-1, -1);
        outerCircleParams.addRule(13);
        outerCircle.setLayoutParams(outerCircleParams);
        outerCircle.setImageResource(2131231370);
        outerCircle.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        addView(outerCircle);

        innerCircle = new AppCompatImageView(getContext());
        // The inner circle shares the outer circle's layout params object, so both fill this view
        // and are centered.
        outerCircleParams.addRule(13);
        innerCircle.setLayoutParams(outerCircleParams);
        innerCircle.setImageResource(2131231375);
        innerCircle.setColorFilter(-1, PorterDuff.Mode.SRC_ATOP);
        addView(innerCircle);

        float fromDegrees;

        // The outer circle starts turned 45 degrees either way at random and rotates back to 0
        // about its center while shrinking to 70%.
        fromDegrees = this.random.nextBoolean() ? -45 : 45;

        RotateAnimation rotateAnim;
        rotateAnim = new RotateAnimation(fromDegrees, 0, 1, 0.5f, 1, 0.5f);
        rotateAnim.setInterpolator(interpolator);
        rotateAnim.setDuration(duration);

        ScaleAnimation scaleAnim = new ScaleAnimation(1f, .7f, 1, .7f, 1, 0.5f, 1, 0.5f);
        scaleAnim.setDuration(duration);
        scaleAnim.setInterpolator(interpolator);

        // Passing false lets each child animation keep its own interpolator, and fill after holds
        // the final rotation and scale once the set ends.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(rotateAnim);
        set.addAnimation(scaleAnim);
        set.setFillEnabled(true);
        set.setFillAfter(true);
        // Only the outer set has this listener, so animating follows the outer circle alone.
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                // A focus result that arrived mid-animation is acted on here, and the flag is
                // cleared so the task is posted once.
                animating = false;
                if (pendingRestart) {
                    postDelayed(new FocusIndicatorTask(FocusIndicatorView.this), 100L);
                    pendingRestart = false;
                }
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {

            }
        });

        outerCircle.startAnimation(set);

        fromDegrees = this.random.nextBoolean() ? -15 : 15;

        rotateAnim = new RotateAnimation(fromDegrees, 0, 1, 0.5f, 1, 0.5f);
        rotateAnim.setInterpolator(interpolator);
        rotateAnim.setDuration(duration);

        // The inner circle grows from 15% to 35% of the view while fading in over the first third
        // of the duration, 266 ms for 800.
        scaleAnim = new ScaleAnimation(
                0.15f, 0.35f, 0.15f, 0.35f, 1, 0.5f, 1, 0.5f);
        scaleAnim.setDuration(duration);


        AlphaAnimation fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnim.setDuration(duration / 3);

        AnimationSet set2 = new AnimationSet(false);
        set2.addAnimation(fadeInAnim);
        set2.addAnimation(rotateAnim);
        set2.addAnimation(scaleAnim);
        set2.setFillAfter(true);
        set2.setFillEnabled(true);

        innerCircle.startAnimation(set2);
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        String successColor = success ? "#00E50B" : "#FF7200";

        // outerCircle is created in onAttachedToWindow, so this expects the view to be attached
        // before autofocus reports.
        outerCircle.setColorFilter(Color.parseColor(successColor),
                PorterDuff.Mode.SRC_ATOP);

        if (!animating) {
            postDelayed(new FocusIndicatorTask(this), 250L);
        } else {
            pendingRestart = true;
        }
    }
}
