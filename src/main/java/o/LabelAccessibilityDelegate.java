/*
 * Accessibility delegate that adds one click action, labelled from a string resource, to a view's
 * node info on top of the default info.
 */
package o;

import android.content.Context;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

final class LabelAccessibilityDelegate extends AccessibilityDelegateCompat
{
    private final AccessibilityNodeInfoCompat.AccessibilityActionCompat action;
    
    /**
     * The label string is resolved once here, so a later resource or locale change shows up only
     * in a newly built delegate.
     */
    public LabelAccessibilityDelegate(final Context context, final int labelRes) {
        // 16 is the click action id
        this.action = new AccessibilityNodeInfoCompat.AccessibilityActionCompat(16, context.getString(labelRes));
    }
    
    @Override
    public final void onInitializeAccessibilityNodeInfo(final View view, final AccessibilityNodeInfoCompat info) {
        // The super call fills in the standard node info first, and the extra action is then
        // appended to it.
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.addAction(this.action);
    }
}
