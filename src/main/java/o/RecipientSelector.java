/*
 * Exposes the picker's binding publicly so outside code can reach the search EditText as
 * binding.searchField. Both references are final and set once by the constructors.
 */
package o;

import android.widget.EditText;

/**
 * The recipient picker whose search field FocusClearListener clears.
 */
public class RecipientSelector {
    public final Binding binding;

    public RecipientSelector(Binding binding) {
        this.binding = binding;
    }

    public static class Binding {
        public final EditText searchField;

        public Binding(EditText searchField) {
            this.searchField = searchField;
        }
    }
}
