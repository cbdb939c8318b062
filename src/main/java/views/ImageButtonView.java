package views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageButton;

/**
 * The view that the layouts name ImageButtonView: an ImageButton, inflated from XML.
 */
public class ImageButtonView extends AppCompatImageButton {
  public ImageButtonView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
