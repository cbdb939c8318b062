package o;

import android.view.View;
import android.widget.FrameLayout;

import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

/**
 * Each insets change is passed, with the values captured at construction, to
 * ThumbnailInsetsHandler.apply, whose result is returned unchanged.
 */
public final class ThumbnailInsetsListener implements OnApplyWindowInsetsListener {
   private ThumbnailInsetsHandler handler;
   private FrameLayout.LayoutParams layoutParams;
   private int position;
   private PdfStaticThumbnailBar thumbnailBar;

   public ThumbnailInsetsListener(ThumbnailInsetsHandler handler, FrameLayout.LayoutParams layoutParams, int position, PdfStaticThumbnailBar thumbnailBar) {
      this.handler = handler;
      this.layoutParams = layoutParams;
      this.position = position;
      this.thumbnailBar = thumbnailBar;
   }

   public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
      return ThumbnailInsetsHandler.apply(this.handler, this.layoutParams, this.position, this.thumbnailBar, insets);
   }
}
