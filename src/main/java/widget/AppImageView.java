package widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The view that the layouts name AppImageView: an ImageView, inflated from XML.
 */
public class AppImageView extends AppCompatImageView {
  public AppImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
