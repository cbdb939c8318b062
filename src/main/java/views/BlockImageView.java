package views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The view that the layouts name BlockImageView: an ImageView, inflated from XML.
 */
public class BlockImageView extends AppCompatImageView {
  public BlockImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
