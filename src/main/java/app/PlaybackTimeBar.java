/*
 * Contract for a seek bar that shows playback position, buffered position, duration and ad group
 * markers, and reports scrub start, move and stop to registered listeners.
 */
package app;

public interface PlaybackTimeBar {

	interface ScrubListener {
		void onScrubStart(long position);
		void onScrubStop(long position, boolean canceled);
		void onScrubMove(long position);
	}

	long getPreferredUpdateDelay();
	void setAdGroupTimesMs(long[] adGroupTimesMs, boolean[] playedAdGroups, int adGroupCount);
	void setBufferedPosition(long bufferedPosition);
	void setDuration(long duration);
	void setEnabled(boolean enabled);
	void setPosition(long position);
	void addListener(ScrubListener listener);
}
