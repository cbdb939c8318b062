/*
 * A base class that turns a menu item into a view. Subclasses supply createView, and
 * createViewForItem calls it by default. clear drops the listener and tag holder but keeps the
 * context. By default the item is visible, does not override visibility, has no submenu and does
 * not handle a default action.
 */
package o;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import java.util.Map;

public abstract class ItemPresenter {
    private final Context context;
    private Listener listener;
    private ViewTagHolder holder;

    public ItemPresenter(Context context) {
        this.context = context;
    }

    public View createViewForItem(MenuItem menuItem) {
        // The menu item is ignored here, so every item gets the same kind of view unless a
        // subclass overrides this.
        return createView();
    }

    public void setViewTagHolder(ViewTagHolder holder) {
        this.holder = holder;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void clear() {
        // Only the listener and holder are released; the context stays for the life of the
        // presenter.
        this.listener = null;
        this.holder = null;
    }

    public void prepareSubMenu(SubMenu subMenu) {
    }

    public boolean isVisible() {
        return true;
    }

    public boolean overridesVisibility() {
        return false;
    }

    public abstract View createView();

    public boolean handleDefaultAction() {
        return false;
    }

    public boolean hasSubMenu() {
        return false;
    }


    public interface ViewTagHolder extends KeyedCollection, Map, MapMakerInternalMap.ItemReceiver {
        /**
         * Set once when the interface is initialized and always equals "MessagingView".
         */
        String viewTag = ViewTagHolder.createViewTag();

        static String createViewTag() {
            return "MessagingView";
        }

    }

    public interface Listener {
        void onChanged();
    }
}
