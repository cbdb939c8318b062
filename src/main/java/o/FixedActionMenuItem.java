/*
 * An ActionMenuItem of type FIXED whose icon and label come from resource IDs via
 * ActionMenuPanel.getIcon and ResourceUtils.getString.
 */
package o;

import android.content.Context;

import com.pspdfkit.framework.ResourceUtils;
import com.pspdfkit.ui.actionmenu.ActionMenuItem;

public final class FixedActionMenuItem extends ActionMenuItem {
    public FixedActionMenuItem(Context context, int itemId, int iconRes, int labelRes) {
        super(itemId, MenuItemType.FIXED, ActionMenuPanel.getIcon(context, iconRes), ResourceUtils.getString(context, labelRes));
    }
}
