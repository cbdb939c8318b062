package widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The view that the layouts name IconImageView: an ImageView, inflated from XML.
 */
public class IconImageView extends AppCompatImageView {
  public IconImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
