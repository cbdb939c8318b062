/*
 * Base for end-icon behaviours on a TextInputLayout. The constructor caches the layout, its
 * context and the layout's MediaBrowserCompat$MediaItem button for subclasses, which must
 * implement initialize. The other hooks default to doing nothing, no tint, and accepting every
 * mode.
 */
package o;

import android.content.Context;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

public abstract class EndIconDelegate {
   TextInputLayout textInputLayout;
   Context context;
   CheckableImageButton endIconView;

   EndIconDelegate(TextInputLayout textInputLayout) {
      this.textInputLayout = textInputLayout;
      this.context = textInputLayout.getContext();
      this.endIconView = textInputLayout.MediaBrowserCompat$MediaItem;
   }

   public void setEndIconChecked(boolean checked) {
   }

   public boolean shouldTintIcon() {
      return false;
   }

   public abstract void initialize();

   public boolean isEndIconModeSupported(int endIconMode) {
      return true;
   }
}
