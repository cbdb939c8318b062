/*
 * Drawable that forwards drawing, bounds, state, level, visibility, sizes, padding and tint to one
 * inner drawable held in the public drawable field. The constructor registers the wrapper as the
 * inner drawable's callback, so the inner drawable's invalidate and schedule requests come back
 * through the three Callback methods and are reissued as the wrapper's own. Every forwarding
 * method dereferences drawable, so it must be non-null before any of them is called. Assigning the
 * field directly skips that callback registration.
 */
package app;

import androidx.core.graphics.drawable.DrawableCompat;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

public class WrappedDrawable extends Drawable implements Drawable.Callback {
    public Drawable drawable;

    public WrappedDrawable(Drawable drawable) {
        Drawable previous = this.drawable;
        if (previous != null) {
            previous.setCallback(null);
        }
        this.drawable = drawable;
        if (drawable != null) {
            // Without this registration, changes inside the inner drawable would never invalidate
            // the wrapper or its host view.
            drawable.setCallback(this);
        }
    }

    public void draw(Canvas canvas) {
        this.drawable.draw(canvas);
    }

    protected void onBoundsChange(Rect rect) {
        // The inner drawable is given the same bounds on each change, so it draws into exactly the
        // wrapper's area.
        this.drawable.setBounds(rect);
    }

    public void setChangingConfigurations(int configs) {
        this.drawable.setChangingConfigurations(configs);
    }

    public int getChangingConfigurations() {
        return this.drawable.getChangingConfigurations();
    }

    public void setDither(boolean dither) {
        this.drawable.setDither(dither);
    }

    public void setFilterBitmap(boolean filter) {
        this.drawable.setFilterBitmap(filter);
    }

    public void setAlpha(int alpha) {
        this.drawable.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.drawable.setColorFilter(colorFilter);
    }

    public boolean isStateful() {
        return this.drawable.isStateful();
    }

    /**
     * Setting and reading state both go to the inner drawable, so getState returns the state the
     * inner drawable holds.
     */
    public boolean setState(int[] stateSet) {
        return this.drawable.setState(stateSet);
    }

    public int[] getState() {
        return this.drawable.getState();
    }

    public void jumpToCurrentState() {
        this.drawable.jumpToCurrentState();
    }

    /**
     * Returns the inner drawable's current drawable, not this wrapper.
     */
    public Drawable getCurrent() {
        return this.drawable.getCurrent();
    }

    public boolean setVisible(boolean visible, boolean restart) {
        // Returns true when the wrapper's own visibility changed, or else when the inner
        // drawable's did.
        return super.setVisible(visible, restart) || this.drawable.setVisible(visible, restart);
    }

    public int getOpacity() {
        return this.drawable.getOpacity();
    }

    public Region getTransparentRegion() {
        return this.drawable.getTransparentRegion();
    }

    public int getIntrinsicWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    public int getIntrinsicHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    public int getMinimumWidth() {
        return this.drawable.getMinimumWidth();
    }

    public int getMinimumHeight() {
        return this.drawable.getMinimumHeight();
    }

    public boolean getPadding(Rect rect) {
        return this.drawable.getPadding(rect);
    }

    /**
     * The who argument is ignored, and any inner request is reissued as this wrapper's own, so the
     * host view sees the wrapper changing.
     */
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    public void scheduleDrawable(Drawable who, Runnable runnable, long when) {
        scheduleSelf(runnable, when);
    }

    public void unscheduleDrawable(Drawable who, Runnable runnable) {
        unscheduleSelf(runnable);
    }

    protected boolean onLevelChange(int level) {
        // The inner drawable's result becomes the wrapper's setLevel return, telling callers
        // whether the level change altered how it draws.
        return this.drawable.setLevel(level);
    }

    /**
     * These calls go through DrawableCompat and apply to the wrapped drawable.
     */
    public void setAutoMirrored(boolean mirrored) {
        DrawableCompat.setAutoMirrored(this.drawable, mirrored);
    }

    public boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(this.drawable);
    }

    public void setTint(int tint) {
        DrawableCompat.setTint(this.drawable, tint);
    }

    public void setTintList(ColorStateList colorStateList) {
        DrawableCompat.setTintList(this.drawable, colorStateList);
    }

    public void setTintMode(PorterDuff.Mode mode) {
        DrawableCompat.setTintMode(this.drawable, mode);
    }

    public void setHotspot(float x, float y) {
        DrawableCompat.setHotspot(this.drawable, x, y);
    }

    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompat.setHotspotBounds(this.drawable, left, top, right, bottom);
    }
}
