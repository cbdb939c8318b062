package o;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The view that the layouts name RoundedImageView: an ImageView, inflated from XML.
 */
public class RoundedImageView extends AppCompatImageView {
  public RoundedImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
