package views;

import android.content.Context;
import android.util.AttributeSet;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The view that the layouts name NoteParentView: a ConstraintLayout, inflated from XML.
 */
public class NoteParentView extends ConstraintLayout {
  public NoteParentView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
