package views;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.card.MaterialCardView;

/**
 * The view that the layouts name BlockCardView: a MaterialCardView, inflated from XML.
 */
public class BlockCardView extends MaterialCardView {
  public BlockCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
