package views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The sync screen's splash: the image that the event's theme loads as its background, which the
 * loading screen marks as not yet rendered each time it themes the screen.
 */
public class SplashView extends AppCompatImageView {
  private boolean alreadyRendered;

  public SplashView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAlreadyRendered(boolean alreadyRendered) {
    this.alreadyRendered = alreadyRendered;
  }
}
