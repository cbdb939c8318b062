/*
 * A text view that, when inflated with attributes, looks up its android:text attribute as a
 * resource id and replaces the text with what ViewerUtils.a returns for that id. The constructor
 * taking only a context skips this lookup.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.pspdfkit.framework.ViewerUtils;

public class AttributeTextView extends AppCompatTextView
{
    public AttributeTextView(final Context context) {
        super(context);
    }
    
    /**
     * Does nothing when there are no attributes or the view is in the layout editor. The n value
     * is passed as the default style attribute. getResourceId yields -1 when the text is absent or
     * is not a reference, so only an id of 0 or more leads to setText. The typed array is recycled
     * on both paths.
     */
    private void setLocalizedTextFromAttributes(final Context context, final AttributeSet set, final int n) {
        if (set == null || this.isInEditMode()) {
            return;
        }
        final TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(set, new int[] { android.R.attr.text }, n, 0);
        final int resourceId = obtainStyledAttributes.getResourceId(0, -1);
        if (resourceId >= 0) {
            this.setText(ViewerUtils.a(context, resourceId, this));
        }
        obtainStyledAttributes.recycle();
    }
    
    public AttributeTextView(final Context context, final AttributeSet set) {
        super(context, set);
        this.setLocalizedTextFromAttributes(context, set, 0);
    }
    
    public AttributeTextView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.setLocalizedTextFromAttributes(context, set, n);
    }
}
