package o;

import android.content.Context;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;

/**
 * Adds a click action labelled with a string resource to the view's accessibility node.
 */
final class LabelAccessibilityDelegate extends AccessibilityDelegateCompat
{
    private final AccessibilityNodeInfoWrapper.Action action;
    
    public LabelAccessibilityDelegate(final Context context, final int labelRes) {
        // 16 is the click action id
        this.action = new AccessibilityNodeInfoWrapper.Action(16, context.getString(labelRes));
    }
    
    @Override
    public final void onInitializeAccessibilityNodeInfo(final View view, final AccessibilityNodeInfoWrapper info) {
        // Calls super first so the default node info is in place before the labelled action is
        // added.
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.addAction(this.action);
    }
}
