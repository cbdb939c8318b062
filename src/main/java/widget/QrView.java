package widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The view that the layouts name QrView: an ImageView, inflated from XML.
 */
public class QrView extends AppCompatImageView {
  public QrView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
