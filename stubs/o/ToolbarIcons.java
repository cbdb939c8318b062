package o;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Stand-in for the PDF library's internals (not served), under the name that the tree's annotation
 * toolbars use: loads an item's icon, or gives null when the resource is not there.
 */
public final class ToolbarIcons {
    private ToolbarIcons() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        try {
            return AppCompatResources.getDrawable(context, resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
