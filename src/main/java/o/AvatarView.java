package o;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The view that the layouts name AvatarView: an ImageView, inflated from XML.
 */
public class AvatarView extends AppCompatImageView {
  public AvatarView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
