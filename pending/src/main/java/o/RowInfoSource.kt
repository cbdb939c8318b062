package o

import com.google.android.datatransport.runtime.backends.BackendResponse
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues

/**
 * This class provides functions to convert rows from couch to rowinfo
 */
open class RowInfoSource<I : BaseRowInfo> @JvmOverloads constructor(
	private val navDoc: RenderableNavDoc,
	@JvmField val rows: List<Map<String, Any?>> = listOf()
) {
	/**
	 * Converts row couch data to a class of some sub type of BaseRowInfo.
	 * The class depends on the row's render type; returns null when that type has no row info calculator.
	 */
	fun toRowInfo(rowRawData: Map<String, Any?>): I? {
		// The row's "agenda_type" value, read as a string, picks the render type.
		val renderer: RowRenderType = navDoc.getRowRenderType(CouchTyper.toString(rowRawData["agenda_type"]))
		// The cast is unchecked, so a calculator result of another BaseRowInfo subtype fails only
		// where the caller uses it.
		return renderer.getRowInfoCalculator(navDoc)?.preCalculateRow(RenderValues(rowRawData)) as I?
	}

	/**
	 * Creates a stream that emits the row infos of [rows] on [dispatcher]
	 */
	open fun getRowInfosFlow(dispatcher: TaskDispatcher = DispatcherSource.background()): DataStream<I> = if (rows.isEmpty()) {
		// With no rows, no work is posted to the dispatcher.
		EmptyStream
	} else {
		// Rows without a calculator are skipped rather than emitted as null; the order of rows is
		// kept.
		StreamOps.Contexts.runOn(
				BlockStream { flowCollector ->
					rows.forEach { toRowInfo(it)?.let { flowCollector.emit(it) } }
				},
				dispatcher
		)
	}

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
			// Transient failure: events stay recorded as failed and the same target is retried
			// with attempt + 1.
			if (response.status == BackendResponse.Status.TRANSIENT_ERROR) {
				uploader.eventStore.recordFailure(events)
				uploader.workScheduler.schedule(target, attempt + 1)
			} else {
				// Every other status, permanent errors included, takes the recordSuccess path.
				uploader.eventStore.recordSuccess(events)
				if (response.status == BackendResponse.Status.OK) {
					// Only OK sets a wait, e.g. now 1000 + wait 500 gives next call at 1500.
					uploader.eventStore.recordNextCallTime(target,
							uploader.clock.now() + response.nextRequestWaitMillis)
				}
				// Leftover events restart the schedule at attempt 1, not attempt + 1.
				if (uploader.eventStore.hasPendingEventsFor(target)) {
					uploader.workScheduler.schedule(target, 1)
				}
			}
			return null
		}
	}
}
