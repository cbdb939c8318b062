/*
 * Builds a popup menu anchored to a view. A menu builder holds the items, and its callback
 * forwards each item selection to an optional click listener. A helper is created with the same
 * builder and anchor, and this object is stored in the helper's read field.
 */
package o;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupMenu implements PopupWindow.OnDismissListener {
    public final Context context;
    private final View anchor;
    public final PopupMenuBuilder menuBuilder;
    /**
     * May stay null, in which case selections are reported as unhandled.
     */
    public OnMenuItemClickListener menuItemClickListener;
    public final PopupMenuHelper popup;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem menuItem);
    }

    public PopupMenu(Context context, View view) {
        this(context, view, (byte) 0);
    }

    /**
     * The byte parameter only selects this overload, which passes gravity 0 and the popup style
     * attribute.
     */
    private PopupMenu(Context context, View anchor, byte ignored) {
        // 2130969350 is the style attribute resource id used for the popup
        this(context, anchor, 0, 2130969350);
    }

    private PopupMenu(Context context, View anchor, int gravity, int styleAttr) {
        this.context = context;
        this.anchor = anchor;
        this.menuBuilder = new PopupMenuBuilder(context);
        // The listener field is read when a selection happens, not here, so it can be assigned
        // after construction.
        this.menuBuilder.write(new PopupMenuBuilder.MenuCallback() {
            @Override // o.PopupMenuBuilder.MenuCallback
            public final boolean onMenuItemSelected(PopupMenuBuilder menu, MenuItem menuItem) {
                if (PopupMenu.this.menuItemClickListener != null) {
                    return PopupMenu.this.menuItemClickListener.onMenuItemClick(menuItem);
                }
                return false;
            }

            @Override // o.PopupMenuBuilder.MenuCallback
            public final void onMenuModeChange(PopupMenuBuilder menu) {
            }
        });
        this.popup = new PopupMenuHelper(context, this.menuBuilder, anchor, false, 2130969350, 0);
        this.popup.dropDownGravity = 0;
        this.popup.read = this;
    }

    @Override
    public final void onDismiss() {
    }
}
