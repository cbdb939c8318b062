/*
 * Declares getters and setters for an image tint: a color state list, and the Porter-Duff mode
 * used to blend it.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface SupportImageTintTarget {
              ColorStateList getSupportImageTintList();

              void setSupportImageTintList(ColorStateList colorstatelist);

              PorterDuff.Mode getSupportImageTintMode();

              void setSupportImageTintMode(PorterDuff.Mode mode);
}
