/*
 * A task that, when run, detaches the binder's text watcher from the given autocomplete text view.
 */
package o;

import android.widget.AutoCompleteTextView;

final class TextWatcherRemover implements Runnable {
      private AutoCompleteBinder owner;
      private AutoCompleteTextView textView;

    TextWatcherRemover(AutoCompleteBinder binder, AutoCompleteTextView autocompletetextview) {
            owner = binder;
            textView = autocompletetextview;
        }

    @Override
    public final void run() {
            // The owner's watcher is read when the task runs, not when it is built.
            textView.removeTextChangedListener(owner.textWatcher);
        }
}
