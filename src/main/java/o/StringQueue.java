/*
 * Keeps a queue of strings read from one SharedPreferences entry in which the items are joined by
 * a separator. load reads and splits the stored value once. peek and remove then work on the
 * in-memory deque. Each remove that succeeds hands a StringQueueSyncTask for this queue to the
 * executor. Every access to the deque synchronizes on the deque itself.
 */
package o;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

final class StringQueue {
    private final Executor executor;
    final ArrayDeque<String> items = new ArrayDeque<>();
    final String key;
    final SharedPreferences preferences;
    final String separator;

    static StringQueue load(SharedPreferences sharedPreferences,
                            String preferenceKey,
                            String separator,
                            Executor executor) {
        StringQueue queue = new StringQueue(sharedPreferences, preferenceKey, separator, executor);
        synchronized (queue.items) {
            queue.items.clear();
            String fileValue = queue.preferences.getString(queue.key, "");
            // A stored value that lacks the separator loads nothing, so a single item saved on its
            // own is dropped. String.split treats the separator as a regular expression.
            if (!TextUtils.isEmpty(fileValue) && fileValue.contains(queue.separator)) {
                // A limit of -1 keeps trailing empty tokens, and the empty-token check then skips
                // them; "a,b," with "," loads a and b.
                String[] split = fileValue.split(queue.separator, -1);
                for (String token : split) {
                    if (!TextUtils.isEmpty(token)) {
                        queue.items.add(token);
                    }
                }
            }
        }
        return queue;
    }

    private StringQueue(SharedPreferences sharedPreferences,
                        String preferenceKey, String separator, Executor executor) {
        this.preferences = sharedPreferences;
        this.key = preferenceKey;
        this.separator = separator;
        this.executor = executor;
    }

    public final String peek() {
        String peek;
        synchronized (this.items) {
            peek = this.items.peek();
        }
        return peek;
    }

    public final boolean remove(Object item) {
        boolean removed;
        synchronized (this.items) {
            removed = this.items.remove(item);
            if (removed) {
                // Scheduled while still holding the lock, and only when an item was actually
                // removed.
                this.executor.execute(new StringQueueSyncTask(this));
            }
        }
        return removed;
    }
}
