/*
 * Action menu entry that also holds a ShareTarget, checked to be non-null when the entry is built.
 */
package o;

import android.graphics.drawable.Drawable;

import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.ui.actionmenu.ActionMenuItem;

public final class ShareMenuItem extends ActionMenuItem {
    final ShareTarget shareTarget;

    public ShareMenuItem(ShareTarget shareTarget, Drawable drawable, String str) {
        // The base item is built first, with id -1 and the standard type, because Java requires
        // the super call before the null check can run.
        super(-1, ActionMenuItem.MenuItemType.STANDARD, drawable, str);
        MiscUtils.checkNotNull(shareTarget, "shareTarget");
        this.shareTarget = shareTarget;
    }
}
