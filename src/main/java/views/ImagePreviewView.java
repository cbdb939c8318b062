package views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The view that the layouts name ImagePreviewView: an ImageView, inflated from XML.
 */
public class ImagePreviewView extends AppCompatImageView {
  public ImagePreviewView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
