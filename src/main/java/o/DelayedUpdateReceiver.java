/*
 * Spaces out updates: markUpdateAsDone records the uptime, shouldDelayUpdate stays true until
 * DelayHandler.DELAY_MILLIS later, and issueUpdateDelay schedules message 0 for when that window
 * ends.
 */
package o;

import android.os.Handler;
import android.os.SystemClock;

import com.prirero.android.appreload.BaseAppReloadReceiver;

public abstract class DelayedUpdateReceiver extends BaseAppReloadReceiver implements DelayCallback {

    private Handler delayHandler;
    private long lastUpdateTime;


    public void issueUpdateDelay() {
        // The hasMessages check stops repeated calls from queuing duplicate messages.
        if (!getDelayHandler().hasMessages(0)) {
            getDelayHandler().sendEmptyMessageDelayed(0, getDelayFromNow());
        }
    }


    protected boolean shouldDelayUpdate() {
        return SystemClock.uptimeMillis() <= getEndOfDelayInterval();
    }

    protected void markUpdateAsDone() {
        lastUpdateTime = SystemClock.uptimeMillis();
    }

    private long getDelayFromNow() {
        final long now = SystemClock.uptimeMillis();
        // If the window ends at 5000 and now is 3000, the delay is 2000; once the window has
        // passed, max makes it 0.
        return Math.max(getEndOfDelayInterval(), now) - now;
    }

    private long getEndOfDelayInterval() {
        return lastUpdateTime + DelayHandler.DELAY_MILLIS;
    }

    private Handler getDelayHandler() {
        if (delayHandler == null) {
            delayHandler = new DelayHandler(this);
        }
        return delayHandler;
    }
}
