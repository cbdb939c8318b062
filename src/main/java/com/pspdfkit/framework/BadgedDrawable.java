/*
 * Composes a base icon with a small badge icon drawn over its bottom-right corner. Each layer is
 * loaded as a mutated copy, so changes made here do not reach other drawables from the same
 * resource. Either layer may be missing, and sizing, bounds and drawing then fall back to
 * whichever layer is present. Per-layer dimming goes through setBaseActive and setBadgeActive,
 * while color filter and tint calls are forwarded to both layers.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public class BadgedDrawable extends Drawable {
    private Drawable baseDrawable;
    private Drawable badgeDrawable;

    /**
     * Each flag gates loading of its resource. A false flag, or a resource that resolves to null,
     * leaves that layer null, and every other method checks for that.
     */
    public BadgedDrawable(Context context, boolean hasBaseDrawable, boolean hasBadgeDrawable, int baseDrawableResId, int badgeDrawableResId) {
        if (hasBaseDrawable) {
            Drawable drawable = AppCompatResources.getDrawable(context, baseDrawableResId);
            if (drawable != null) {
                // mutate() gives this drawable its own state, so the alpha and tint set on it
                // later do not alter other drawables loaded from the same resource.
                this.baseDrawable = drawable.mutate();
            }
        }
        if (hasBadgeDrawable) {
            Drawable drawable2 = AppCompatResources.getDrawable(context, badgeDrawableResId);
            if (drawable2 != null) {
                this.badgeDrawable = drawable2.mutate();
            }
        }
    }

    public void setBaseActive(boolean active) {
        Drawable drawable = this.baseDrawable;
        if (drawable != null) {
            // An inactive layer is drawn at half opacity (128 of 255). invalidateSelf asks the
            // host view to redraw with the new alpha.
            drawable.setAlpha(active ? 255 : 128);
            invalidateSelf();
        }
    }

    public void setBadgeActive(boolean active) {
        Drawable drawable = this.badgeDrawable;
        if (drawable != null) {
            drawable.setAlpha(active ? 255 : 128);
            invalidateSelf();
        }
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        Drawable drawable = this.badgeDrawable;
        Drawable drawable2 = this.baseDrawable;
        // The base is drawn first so the badge paints on top of it where the two overlap.
        if (drawable2 != null) {
            drawable2.draw(canvas);
        }
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT. Layers can be half transparent and the badge only partly
        // covers the base, so the result is never opaque.
        return -3;
    }

    @Override // android.graphics.drawable.Drawable
    public int getIntrinsicHeight() {
        int intrinsicHeight;
        Drawable drawable;
        Drawable drawable2 = this.baseDrawable;
        if (drawable2 != null) {
            intrinsicHeight = drawable2.getIntrinsicHeight();
            Drawable drawable3 = this.badgeDrawable;
            if (drawable3 != null) {
                // The badge adds a quarter of its own size. For example, a 24 px base with a 16 px
                // badge reports 24 + 4 = 28.
                intrinsicHeight += drawable3.getIntrinsicHeight() / 4;
            }
        } else if ((drawable = this.badgeDrawable) != null) {
            intrinsicHeight = drawable.getIntrinsicHeight();
        } else {
            // With neither layer present, the platform default applies; for Drawable that is -1,
            // meaning no intrinsic size.
            return super.getIntrinsicHeight();
        }
        return intrinsicHeight;
    }

    @Override // android.graphics.drawable.Drawable
    public int getIntrinsicWidth() {
        int intrinsicWidth;
        Drawable drawable;
        Drawable drawable2 = this.baseDrawable;
        if (drawable2 != null) {
            intrinsicWidth = drawable2.getIntrinsicWidth();
            Drawable drawable3 = this.badgeDrawable;
            if (drawable3 != null) {
                // Same rule as the height: base width plus a quarter of the badge width, or the
                // badge alone when there is no base.
                intrinsicWidth += drawable3.getIntrinsicWidth() / 4;
            }
        } else if ((drawable = this.badgeDrawable) != null) {
            intrinsicWidth = drawable.getIntrinsicWidth();
        } else {
            return super.getIntrinsicWidth();
        }
        return intrinsicWidth;
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int i) {
    }

    @Override // android.graphics.drawable.Drawable
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        Drawable drawable = this.baseDrawable;
        // When only one layer exists, it simply fills the whole bounds.
        if (drawable == null || this.badgeDrawable == null) {
            if (drawable != null) {
                drawable.setBounds(left, top, right, bottom);
            } else if (this.badgeDrawable != null) {
                this.badgeDrawable.setBounds(left, top, right, bottom);
            }
        } else {
            // With both layers, the base keeps its intrinsic size anchored at top-left. The badge
            // is squeezed into the bottom-right corner at half its intrinsic size. For example,
            // with bounds 0,0,28,28, a 24x24 base and a 16x16 badge, the base spans 0..24 and the
            // badge spans 20..28, overlapping the base by 4 px.
            drawable.setBounds(left, top, drawable.getIntrinsicWidth() + left, this.baseDrawable.getIntrinsicHeight() + top);
            this.badgeDrawable.setBounds(right - (this.badgeDrawable.getIntrinsicWidth() / 2), bottom - (this.badgeDrawable.getIntrinsicHeight() / 2), right, bottom);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
        Drawable drawable = this.baseDrawable;
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
        Drawable drawable2 = this.badgeDrawable;
        if (drawable2 != null) {
            drawable2.setColorFilter(colorFilter);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public void setTint(int tintColor) {
        Drawable drawable = this.baseDrawable;
        if (drawable != null) {
            drawable.setTint(tintColor);
        }
        Drawable drawable2 = this.badgeDrawable;
        if (drawable2 != null) {
            drawable2.setTint(tintColor);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public void setTintList(ColorStateList tint) {
        Drawable drawable = this.baseDrawable;
        if (drawable != null) {
            drawable.setTintList(tint);
        }
        Drawable drawable2 = this.badgeDrawable;
        if (drawable2 != null) {
            drawable2.setTintList(tint);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public void setTintMode(PorterDuff.Mode tintMode) {
        Drawable drawable = this.baseDrawable;
        if (drawable != null) {
            drawable.setTintMode(tintMode);
        }
        Drawable drawable2 = this.badgeDrawable;
        if (drawable2 != null) {
            drawable2.setTintMode(tintMode);
        }
    }
}
