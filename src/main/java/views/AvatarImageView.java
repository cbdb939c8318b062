package views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The view that the layouts name AvatarImageView: an ImageView, inflated from XML.
 */
public class AvatarImageView extends AppCompatImageView {
  public AvatarImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
