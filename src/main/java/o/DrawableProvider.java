/*
 * Subclasses supply each page's drawables through getItems, and observeItems wraps them as an
 * Observable that emits the items in list order and then completes. The two notify methods pass
 * changes on to the registered listeners.
 */
package o;

import android.content.Context;

import com.pspdfkit.document.PdfDocument;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The drawables that a provider puts over the viewer's pages; its listeners (the page views) are
 * told when they change, for all pages or for one.
 */
public abstract class DrawableProvider implements TypeProvider {
    public static final Set<Integer> TYPES = null;
    /**
     * Code that adds or removes listeners should lock on this list too, because the notify methods
     * iterate it while holding that lock.
     */
    public final List<OnDrawablesChangedListener> listeners = new ArrayList();

    public abstract List< ? extends PageDrawable > getItems(PdfDocument request, int i);

    public interface OnDrawablesChangedListener {
        void onDrawablesChanged(DrawableProvider drawableHolder);

        void onDrawablesChanged(DrawableProvider drawableHolder, int i);
    }

    public static Observable<PageDrawable> observeItems(DrawableProvider drawableHolder, Context context, PdfDocument request, int i) {
        // getItems runs when observeItems is called, not when the Observable is subscribed.
        return Observable.fromIterable(drawableHolder.getItems(request, i));
    }

    @Override // o.TypeProvider
    public final Set<Integer> getTypes() {
        return TYPES;
    }

    public final void notifyDrawablesChanged() {
        synchronized (this.listeners) {
            for (OnDrawablesChangedListener onDrawablesChangedListener : this.listeners) {
                onDrawablesChangedListener.onDrawablesChanged(this);
            }
        }
    }

    public final void notifyDrawableChanged(int i) {
        synchronized (this.listeners) {
            // Listeners run on the calling thread while the lock is held, so a slow listener
            // delays the rest.
            for (OnDrawablesChangedListener onDrawablesChangedListener : this.listeners) {
                onDrawablesChangedListener.onDrawablesChanged(this, i);
            }
        }
    }
}
