/*
 * Holds a bandwidth meter's clock, starting bitrates per network type, sliding percentile and
 * running sample and total counters, most of them public and mutable. The estimate starts at
 * defaultInitialBitrate. maybeNotifyBandwidthSample reports through ExoPlayer's event dispatcher.
 */
package app;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.util.Clock;

import java.util.HashMap;
import java.util.Map;

/**
 * A bandwidth estimate with its open sample and totals, and the bitrate to start from for each
 * network type.
 */
public class BandwidthEstimator {
    public final Map<Integer, Long> initialBitrateEstimates = new HashMap<>();
    public final long defaultInitialBitrate;
    public final BandwidthMeter.EventListener.EventDispatcher eventDispatcher = new BandwidthMeter.EventListener.EventDispatcher();
    public final Clock clock;
    public final boolean resetOnNetworkTypeChange;
    public final WeightedPercentile slidingPercentile = new WeightedPercentile();
    public int networkType;
    public long bitrateEstimate;
    public int streamCount;
    public long sampleStartTimeMs;
    public long sampleBytesTransferred;
    public long totalElapsedTimeMs;
    public long totalBytesTransferred;
    /**
     * Starts at 0, so an empty sample with an estimate of 0 is dropped even on the first call.
     */
    private long lastReportedBitrateEstimate;

    public BandwidthEstimator(Clock clock, long defaultInitialBitrate, boolean resetOnNetworkTypeChange) {
        this.clock = clock;
        this.defaultInitialBitrate = defaultInitialBitrate;
        this.resetOnNetworkTypeChange = resetOnNetworkTypeChange;
        this.bitrateEstimate = defaultInitialBitrate;
    }

    public long getInitialBitrateEstimate(int networkType) {
        // A network type with no entry falls back to defaultInitialBitrate.
        Long estimate = initialBitrateEstimates.get(networkType);
        return estimate != null ? estimate : defaultInitialBitrate;
    }

    /**
     * Tells the listeners of a sample, unless it is empty and the estimate has not changed.
     */
    public void maybeNotifyBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        // For example, after 500000 was reported, (0, 0, 500000) is dropped but (0, 0, 600000) is
        // sent.
        if (elapsedMs == 0 && bytesTransferred == 0 && bitrateEstimate == lastReportedBitrateEstimate) {
            return;
        }
        // This is stored before dispatch, so the next call compares against the value just
        // reported.
        lastReportedBitrateEstimate = bitrateEstimate;
        eventDispatcher.bandwidthSample(elapsedMs, bytesTransferred, bitrateEstimate);
    }
}
