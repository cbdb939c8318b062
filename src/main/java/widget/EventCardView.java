package widget;

import android.content.Context;
import android.util.AttributeSet;
import com.google.android.material.card.MaterialCardView;

/**
 * The view that the layouts name EventCardView: a MaterialCardView, inflated from XML.
 */
public class EventCardView extends MaterialCardView {
  public EventCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
