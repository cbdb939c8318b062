package widget;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.card.MaterialCardView;

/**
 * The view that the layouts name ElevatedLayout: a MaterialCardView, inflated from XML.
 */
public class ElevatedLayout extends MaterialCardView {
  public ElevatedLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
