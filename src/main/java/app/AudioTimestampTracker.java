/*
 * Tracks polling state for an AudioTrack's timestamps. On API 19 and up the constructor wraps the
 * track in a holder with one reusable AudioTimestamp and starts in state 0; on older versions the
 * holder is null and the tracker starts in state 3. setState records the state and picks the sleep
 * interval tied to it.
 */
package app;

import android.media.AudioTimestamp;
import android.media.AudioTrack;
import android.os.Build;

public final class AudioTimestampTracker {
    long lastFramePosition;
    long lastSystemTimeUs;
    long lastTimestampPosition;
    long sleepIntervalUs;
    int state;
    public final AudioTimestampHolder timestamp;

    public AudioTimestampTracker(AudioTrack audioTrack) {
        AudioTimestampHolder audioTimestampHolder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            audioTimestampHolder = new AudioTimestampHolder(audioTrack);
        } else {
            audioTimestampHolder = null;
        }
        this.timestamp = audioTimestampHolder;
        if (audioTimestampHolder != null) {
            setState(0);
        } else {
            setState(3);
        }
    }

    // Each state has its own sleep interval; state 0 also resets the tracked positions
    public final void setState(int newState) {
        long intervalUs;
        this.state = newState;
        if (newState != 0) {
            if (newState == 1) {
                intervalUs = 10000;
            } else if (newState == 2 || newState == 3) {
                intervalUs = 10000000;
            } else if (newState == 4) {
                intervalUs = 500000;
            } else {
                // Any state outside 0 to 4 throws.
                throw new IllegalStateException();
            }
            this.sleepIntervalUs = intervalUs;
            return;
        }
        this.lastFramePosition = 0;
        this.lastTimestampPosition = -1;
        // Microseconds from the monotonic nanosecond clock, so 5,000,000,000 ns gives 5,000,000
        // us.
        this.lastSystemTimeUs = System.nanoTime() / 1000;
        this.sleepIntervalUs = 10000;
    }

    public static final class AudioTimestampHolder {
        final AudioTimestamp audioTimestamp;
        long lastPositionFrames;
        long lastRawPosition;
        long lastTimeNs;
        final AudioTrack track;

        public AudioTimestampHolder(AudioTrack audioTrack) {
            this.track = audioTrack;
            this.audioTimestamp = new AudioTimestamp();
        }
    }
}
