/*
 * Forwards each onShow and onHide call to every listener in its list, in the list's iteration
 * order.
 */
package app;

import android.view.View;

import com.pspdfkit.framework.ListenerList;

import java.util.Iterator;

public final class CompositeViewVisibilityListener implements ViewVisibilityListener {
    /**
     * Callers register listeners by adding them to this public list; when it is empty, both
     * callbacks do nothing.
     */
    public ListenerList<ViewVisibilityListener> listeners = new ListenerList<>();

    @Override // app.ViewVisibilityListener
    public final void onShow(View view) {
        Iterator<ViewVisibilityListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onShow(view);
        }
    }

    @Override // app.ViewVisibilityListener
    public final void onHide(View view) {
        Iterator<ViewVisibilityListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            it.next().onHide(view);
        }
    }
}
