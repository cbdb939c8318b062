package views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view that the layouts name VideoFrame: a FrameLayout that holds a participant's video, inflated from XML.
 */
public class VideoFrame extends FrameLayout {
  public VideoFrame(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
