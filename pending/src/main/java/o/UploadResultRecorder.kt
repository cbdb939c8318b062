/*
 * Acts on one upload's backend response: a transient error records the events as failed and
 * reschedules the target at attempt + 1, while any other status records success and schedules
 * attempt 1 if events remain for the target.
 */
package o

import com.google.android.datatransport.runtime.backends.BackendResponse

/**
 * Records the outcome of an upload and schedules the next attempt when needed.
 */
class UploadResultRecorder(
		private val uploader: Upload.Uploader,
		private val response: BackendResponse,
		private val events: Iterable<*>,
		private val target: UploadTarget,
		private val attempt: Int
) : Guard.Work {

	override fun run(): Any? {
		if (response.status == BackendResponse.Status.TRANSIENT_ERROR) {
			uploader.eventStore.recordFailure(events)
			uploader.workScheduler.schedule(target, attempt + 1)
		} else {
			uploader.eventStore.recordSuccess(events)
			if (response.status == BackendResponse.Status.OK) {
				// Only an OK status sets the next call time, which is now plus the wait: at 1000
				// with a 500 wait, it is 1500.
				uploader.eventStore.recordNextCallTime(target,
						uploader.clock.now() + response.nextRequestWaitMillis)
			}
			if (uploader.eventStore.hasPendingEventsFor(target)) {
				uploader.workScheduler.schedule(target, 1)
			}
		}
		return null
	}
}
