/*
 * Runnable that lowers the calling thread to Android background priority and then runs the
 * subclass's runInBackground work.
 */
package app;

import android.os.Process;

public abstract class BackgroundRunnable implements Runnable
{
    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        this.runInBackground();
    }
    
    protected abstract void runInBackground();
}
