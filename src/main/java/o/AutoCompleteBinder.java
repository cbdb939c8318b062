package o;

/**
 * Binds an auto-complete field; o.TextWatcherRemover detaches the text watcher it holds.
 */
import android.text.TextWatcher;

final class AutoCompleteBinder {
    TextWatcher textWatcher;
}
