package o;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Loads a drawable resource with the context's theme.
 */
public final class DrawableResources {
   private DrawableResources() {
   }

   public static Drawable getDrawable(Context context, int resourceId) {
      return ContextCompat.getDrawable(context, resourceId);
   }
}
