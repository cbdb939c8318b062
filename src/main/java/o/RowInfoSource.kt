package o

import com.prirero.android.helpers.CouchTyper
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.utils.RenderValues
import core.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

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
		return (renderer.getRowInfoCalculator<RowInfo>(navDoc)?.preCalculateRow(RenderValues(rowRawData)) as I?)
			?.also { it.events = RowEvents(navDoc.navEventSpecs, it.renderValues) }
	}

	/**
	 * Creates a stream that emits the row infos of [rows] on [dispatcher]
	 */
	open fun getRowInfosFlow(dispatcher: CoroutineDispatcher = DispatcherProvider.background()): Flow<I> = if (rows.isEmpty()) {
		// With no rows, no work is posted to the dispatcher.
		emptyFlow()
	} else {
		// Rows without a calculator are skipped rather than emitted as null; the order of rows is
		// kept.
		flow<I> {
			rows.forEach { toRowInfo(it)?.let { emit(it) } }
		}.flowOn(dispatcher)
	}
}
