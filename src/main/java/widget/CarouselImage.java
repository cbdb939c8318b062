package widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The view that the layouts name CarouselImage: an ImageView, inflated from XML.
 */
public class CarouselImage extends AppCompatImageView {
  public CarouselImage(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
