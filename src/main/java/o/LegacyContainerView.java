/*
 * Deprecated view that only forwards construction to ContainerViewBase; the one-argument form
 * passes null attributes.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;

@Deprecated
public final class LegacyContainerView extends ContainerViewBase {
    public LegacyContainerView(Context context) {
        this(context, null);
    }

    public LegacyContainerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
