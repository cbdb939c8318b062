package o;

/**
 * Writes o.StringQueue's items back to its preference, each followed by the separator (the form that StringQueue.load reads).
 */
final class StringQueueSyncTask implements Runnable {
    private final StringQueue queue;

    StringQueueSyncTask(StringQueue queue) {
        this.queue = queue;
    }

    @Override
    public final void run() {
        StringBuilder value = new StringBuilder();
        synchronized (queue.items) {
            for (String item : queue.items) {
                value.append(item).append(queue.separator);
            }
        }
        queue.preferences.edit().putString(queue.key, value.toString()).commit();
    }
}
