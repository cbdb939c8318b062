package o;

/**
 * Stand-in: the container view that o/LegacyContainerView extends, a plain FrameLayout.
 */
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ContainerViewBase extends FrameLayout {
    public ContainerViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
