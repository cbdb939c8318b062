package o;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The view that the layouts name ProfileImageView: an ImageView, inflated from XML.
 */
public class ProfileImageView extends AppCompatImageView {
  public ProfileImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
