/*
 * Hands editor actions to the static EditorHost.onEditorAction along with the host and item
 * captured at construction; its return value tells the TextView whether the action was consumed,
 * and the key event is not forwarded.
 */
package o;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    private EditorHost host;
    private EditorHost.Item item;

    public EditorActionListener(EditorHost host, EditorHost.Item item) {
        this.host = host;
        this.item = item;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return EditorHost.onEditorAction(this.host, this.item, textView, i);
    }
}
