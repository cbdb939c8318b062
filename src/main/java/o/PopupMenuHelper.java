package o;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

/**
 * appcompat's MenuPopupHelper under the name that o.PopupMenu (a copy of appcompat's
 * PopupMenu) uses: its gravity and dismiss listener are fields there, applied when it shows.
 */
public class PopupMenuHelper extends MenuPopupHelper {
    public int dropDownGravity;
    public PopupWindow.OnDismissListener read;

    public PopupMenuHelper(Context context, MenuBuilder menu, View anchor,
            boolean overflowOnly, int popupStyleAttr, int popupStyleRes) {
        super(context, menu, anchor, overflowOnly, popupStyleAttr, popupStyleRes);
    }

    @Override
    public boolean tryShow() {
        setGravity(dropDownGravity);
        setOnDismissListener(read);
        return super.tryShow();
    }

    @Override
    public boolean tryShow(int x, int y) {
        setGravity(dropDownGravity);
        setOnDismissListener(read);
        return super.tryShow(x, y);
    }
}
