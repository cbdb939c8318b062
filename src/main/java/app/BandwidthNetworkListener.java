/*
 * Reacts to network type changes by resetting a BandwidthEstimator. Under the estimator's lock it
 * records the new type. For types other than 0, 1 and 8 it also reseeds the bitrate estimate,
 * reports the pending sample, and clears the running totals and the percentile window.
 */
package app;

public final class BandwidthNetworkListener implements NetworkTypeMonitor.Listener {
	private BandwidthEstimator finished;

	@Override
	public final void onNetworkTypeChanged(int i) {
		BandwidthEstimator estimator = finished;
		synchronized (estimator) {
			// Once a type is known, later changes are ignored unless the estimator allows a reset
			// on each change.
			if (estimator.networkType != 0 && !estimator.resetOnNetworkTypeChange) {
				return;
			}
			if (estimator.networkType != i) {
				estimator.networkType = i;
				if (!(i == 1 || i == 0 || i == 8)) {
					estimator.bitrateEstimate = estimator.getInitialBitrateEstimate(i);
					long write = estimator.clock.elapsedRealtime();
					// Elapsed time is reported only while a stream is open; otherwise 0 is sent.
					estimator.maybeNotifyBandwidthSample(estimator.streamCount > 0 ? (int) (write - estimator.sampleStartTimeMs) : 0, estimator.sampleBytesTransferred, estimator.bitrateEstimate);
					estimator.sampleStartTimeMs = write;
					estimator.sampleBytesTransferred = 0;
					estimator.totalElapsedTimeMs = 0;
					estimator.totalBytesTransferred = 0;
					WeightedPercentile percentile = estimator.slidingPercentile;
					percentile.samples.clear();
					percentile.currentSortOrder = -1;
					percentile.nextSampleIndex = 0;
					percentile.totalWeight = 0;
				}
			}
		}
	}

	public BandwidthNetworkListener(BandwidthEstimator estimator) {
		finished = estimator;
	}

}
