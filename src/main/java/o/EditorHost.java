package o;

import android.widget.TextView;

/** A form whose text fields report their editor actions (EditorActionListener). */
public abstract class EditorHost {
    /** One field of the form. */
    public interface Item {
    }

    protected abstract boolean onAction(Item item, TextView textView, int actionId);

    public static boolean onEditorAction(EditorHost host, Item item, TextView textView, int actionId) {
        return host.onAction(item, textView, actionId);
    }
}
