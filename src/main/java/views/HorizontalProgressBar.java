package views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The view that the layouts name HorizontalProgressBar: a ProgressBar drawn as a horizontal bar.
 */
public class HorizontalProgressBar extends ProgressBar {
  public HorizontalProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs, android.R.attr.progressBarStyleHorizontal);
  }
}
