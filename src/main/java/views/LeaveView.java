package views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The view that the layouts name LeaveView: a TextView, inflated from XML.
 */
public class LeaveView extends AppCompatTextView {
  public LeaveView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
