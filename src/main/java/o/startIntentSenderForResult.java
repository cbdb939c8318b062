package o;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * appcompat's MenuBuilder under the name that onSupportContentChanged (a copy of appcompat's
 * PopupMenu) uses: its callback is set through write.
 */
public class startIntentSenderForResult extends MenuBuilder {

    /** MenuBuilder.Callback: an item was selected (handled or not), the menu's mode changed. */
    public interface IconCompatParcelizer {
        boolean AudioAttributesCompatParcelizer(startIntentSenderForResult menu, MenuItem menuItem);

        void RemoteActionCompatParcelizer(startIntentSenderForResult menu);
    }

    public startIntentSenderForResult(Context context) {
        super(context);
    }

    public final void write(IconCompatParcelizer callback) {
        setCallback(new Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                return callback.AudioAttributesCompatParcelizer(startIntentSenderForResult.this, item);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
                callback.RemoteActionCompatParcelizer(startIntentSenderForResult.this);
            }
        });
    }
}
