/*
 * Animatable type with a nested adapter whose drawable-change callback is empty, so subclasses
 * override only what they need.
 */
package o;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public interface AnimatableDrawableCallback extends Animatable
{
    public abstract static class Adapter
    {
        public void onAnimationChanged(final Drawable drawable) {
        }
    }
}
