package widget;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The view that the layouts name QrView: the code's QR image view, a RoundedImageView (corner
 * radius, oval, border), inflated from XML.
 */
public class QrView extends RoundedImageView {
  public QrView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
