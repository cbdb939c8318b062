/*
 * When run, turns the builder's contents into a list of periods and installs it as the queue of
 * the collector's tracker. For a non-empty list it also sets the current period to the list's
 * first entry and the reading period to the one given at construction. It then looks up a playing
 * period only if none is set, and finally refreshes the tracker's timelines from the player's
 * current timeline.
 */
package o;

import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Objects;

public final class ResultRunnable implements Runnable {
    private MediaSourceApi.PeriodId callback;
    private CollectorOwner request;
    private ImmutableList.Builder builder;

    @Override
    public final void run() {
        CollectorOwner owner = this.request;
        ImmutableList.Builder builder = this.builder;
        MediaSourceApi.PeriodId readingPeriod = this.callback;
        PeriodCollector collector = owner.collector;
        // Build the queue snapshot and hand it to the tracker
        builder.IconCompatParcelizer = true;
        List periods = ImmutableList.write(builder.read, builder.write);
        PeriodCollector.QueueTracker tracker = collector.queueTracker;
        // Throws before any tracker field is written if the collector has no player, so a failure
        // leaves the tracker unchanged.
        MediaPlayerHandle player = Objects.requireNonNull(collector.player);
        tracker.queue = ImmutableList.write(periods);
        // With an empty list only the queue is replaced; the current and reading periods keep
        // their earlier values.
        if (!periods.isEmpty()) {
            tracker.currentPeriod = (MediaSourceApi.PeriodId) periods.get(0);
            tracker.readingPeriod = Objects.requireNonNull(readingPeriod);
        }
        // An existing playing period is kept; the lookup runs only while none has been found.
        if (tracker.playingPeriod == null) {
            tracker.playingPeriod = PeriodCollector.QueueTracker.findPlayingPeriod(player, tracker.queue, tracker.currentPeriod, tracker.period);
        }
        tracker.updateTimelines(player.getCurrentTimeline());
    }

    public ResultRunnable(CollectorOwner request, ImmutableList.Builder builder, MediaSourceApi.PeriodId callback) {
        this.request = request;
        this.builder = builder;
        this.callback = callback;
    }
}
