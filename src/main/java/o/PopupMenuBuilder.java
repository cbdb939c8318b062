package o;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * appcompat's MenuBuilder as o.PopupMenu (a copy of appcompat's PopupMenu) uses it: its callback
 * is set through write.
 */
public class PopupMenuBuilder extends MenuBuilder {

    /** MenuBuilder.Callback: an item was selected (handled or not), the menu's mode changed. */
    public interface MenuCallback {
        boolean onMenuItemSelected(PopupMenuBuilder menu, MenuItem menuItem);

        void onMenuModeChange(PopupMenuBuilder menu);
    }

    public PopupMenuBuilder(Context context) {
        super(context);
    }

    public final void write(MenuCallback callback) {
        setCallback(new Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                return callback.onMenuItemSelected(PopupMenuBuilder.this, item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
                callback.onMenuModeChange(PopupMenuBuilder.this);
            }
        });
    }
}
