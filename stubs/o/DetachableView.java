package o;

/**
 * Stand-in: the view that o/RemoveFromParentRunnable detaches from its parent (the parent it was added to).
 */
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class DetachableView extends View {
    public ViewGroup parent;

    public DetachableView(Context context) {
        super(context);
    }
}
