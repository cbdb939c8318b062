/*
 * Contract for objects that expose a Drawable through a getter and a matching setter.
 */
package o;

import android.graphics.drawable.Drawable;

public interface DrawableHolder {

    Drawable getDrawable();

    void setDrawable(Drawable illumination);

}
