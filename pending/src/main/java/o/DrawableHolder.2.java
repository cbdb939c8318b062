package o;

import android.content.Context;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class DrawableHolder implements TypeProvider {
    public static final Set<Integer> TYPES = null;
    public final List<OnDrawablesChangedListener> listeners = new ArrayList();

    public abstract List< ? extends DrawableItem > getItems(ItemRequest request, int i);

    public interface OnDrawablesChangedListener {
        void onDrawablesChanged(DrawableHolder drawableHolder);

        void onDrawablesChanged(DrawableHolder drawableHolder, int i);
    }

    /**
     * getItems runs now, not on subscribe, so every subscriber sees the same list. The context is
     * not used.
     */
    public static ItemSource observeItems(DrawableHolder drawableHolder, Context context, ItemRequest request, int i) {
        return Observable.fromIterable(drawableHolder.getItems(request, i));
    }

    @Override // o.TypeProvider
    public final Set<Integer> getTypes() {
        return TYPES;
    }

    /**
     * The lock on listeners is held while callbacks run. A callback that adds or removes listeners
     * on this thread makes the ArrayList iterator throw ConcurrentModificationException.
     */
    public final void notifyDrawablesChanged() {
        synchronized (this.listeners) {
            for (OnDrawablesChangedListener onDrawablesChangedListener : this.listeners) {
                onDrawablesChangedListener.onDrawablesChanged(this);
            }
        }
    }

    /**
     * Same locking rule as notifyDrawablesChanged, but reports a single index i.
     */
    public final void notifyDrawableChanged(int i) {
        synchronized (this.listeners) {
            for (OnDrawablesChangedListener onDrawablesChangedListener : this.listeners) {
                onDrawablesChangedListener.onDrawablesChanged(this, i);
            }
        }
    }
}
