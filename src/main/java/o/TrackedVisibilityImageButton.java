/*
 * An image button that keeps its own copy of the visibility it was last given. The overridden
 * setVisibility always updates that copy. setVisibilityInternal with track false changes what is
 * shown but keeps the earlier value, so the field can differ from getVisibility.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class TrackedVisibilityImageButton extends ImageButton
{
    /**
     * Starts as the visibility in effect after inflation.
     */
    public int visibility;
    
    public TrackedVisibilityImageButton(final Context context) {
        this(context, null);
    }
    
    public TrackedVisibilityImageButton(final Context context, final AttributeSet set) {
        this(context, set, 0);
    }
    
    public TrackedVisibilityImageButton(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.visibility = this.getVisibility();
    }
    
    // Changes the visibility, recording it in the tracked field only when requested.
    public final void setVisibilityInternal(final int n, final boolean track) {
        super.setVisibility(n);
        if (track) {
            this.visibility = n;
        }
    }
    
    @Override
    public void setVisibility(final int n) {
        super.setVisibility(n);
        this.visibility = n;
    }
}
