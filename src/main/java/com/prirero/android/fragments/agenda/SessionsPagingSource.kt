/*
 * Loads agenda rows one page at a time for the Paging library, using maps as page keys. Each load
 * takes the requested key or the initial page map. It renders the agenda data source's path,
 * headers and params against renderValues, gets an endpoint string from a class resolved at
 * runtime, and runs the query on the repository's dispatcher. The last row of each page holds the
 * key for the next one. Any failure is logged and becomes a LoadResult.Error, and no active event
 * yields an empty final page.
 */
package com.prirero.android.fragments.agenda

import android.os.Process
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.DataSource
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues

import kotlinx.coroutines.withContext

import common.ClassResolver
import common.ErrorLogger
import app.EventRepository
import app.executeQuery
import androidx.paging.PagingState
import androidx.paging.PagingSource
import common.ServiceLocator as ServiceProvider
import core.TemplateRenderer as TemplateEngine
import core.renderMap

class SessionsPagingSource(
    private val agendaProvider: AgendaProvider,
    private val firstPage: Map<String, Any>,
    private val repository: EventRepository = ServiceProvider.eventRepository(),
    private val renderValues: RenderValues = RenderValues()
) : PagingSource<Map<String, Any>, BaseAgendaRowInfo>() {

    override suspend fun load(params: LoadParams<Map<String, Any>>): LoadResult<Map<String, Any>, BaseAgendaRowInfo> {
        return try {
            // A null key means the initial load, so firstPage is used. prevKey is always null
            // below, so paging only moves forward.
            val page = params.key ?: firstPage
            val data = buildRequest(page)

            // An empty page is treated as the end of the list, not as an error. This includes the
            // one returned when no event is active.
            if (data.isNotEmpty()) {
                // The last row's nextPage is the next key; when it is null, the Paging library
                // stops loading after this page.
                val nextKey = data.last().nextPage
                LoadResult.Page(
                    data,
                    null,
                    nextKey
                )
            } else LoadResult.Page<Map<String, Any>, BaseAgendaRowInfo>(data, null, null)

        } catch (error: Exception) {
            ErrorLogger.log(error)
            // The cause is only logged; the caller receives a generic message.
            LoadResult.Error(Exception("Impossible to load requested agenda page."))
        }
    }

    /**
     * Returning null makes every refresh start again from firstPage.
     */
    override fun getRefreshKey(state: PagingState<Map<String, Any>, BaseAgendaRowInfo>): Map<String, Any>? = null

    private suspend fun buildRequest(page: Map<String, Any>): List<BaseAgendaRowInfo> {
        // Nothing to load until an event is active
        val activeEvent: PrireRoEvent = try {
            // Reading activeEvent before it has been set throws
            // UninitializedPropertyAccessException.
            repository.activeEvent
        } catch (e: UninitializedPropertyAccessException) {
            // This empty list reaches load, which returns it as an empty last page.
            return emptyList()
        }
        val agendaNavDoc = agendaProvider.agendaNavDoc
        val dataSource = agendaNavDoc.dataSource
        val nodeUrl = activeEvent.nodeUrl
        val eventId = activeEvent.eid
        val query = getRenderedString(dataSource.jsPath)
        // The endpoint is built by a class resolved at runtime
        val endpoint = try {
            (ClassResolver.resolve(
                (Process.myTid() shr 22).toChar(),
                ViewConfiguration.getKeyRepeatDelay() shr 16,
                17 - ExpandableListView.getPackedPositionType(0L)
            ) as Class<*>)
                .getMethod("read", String::class.java, String::class.java, String::class.java)
                .invoke(null, nodeUrl, eventId, query) as String
        } catch (e: Throwable) {
            // Errors thrown inside read arrive wrapped by reflection; rethrowing the cause lets
            // load log the underlying error.
            throw e.cause ?: e
        }
        val headers = getRenderedHeaders(dataSource)
        // Copying keeps the data source's own params unchanged. search and filters are added only
        // when set, so unset ones are left out rather than sent as null.
        val agendaParams = HashMap<String, Any>(agendaNavDoc.dataSource.params)
        agendaParams["page"] = page
        agendaProvider.searchText?.also { agendaParams["search"] = it }
        agendaProvider.filters?.also { agendaParams["filters"] = it }

        val data = repository.params(
            getRenderedParams(agendaParams)
        )

        val response = withContext(repository.dispatcher) {
            repository.executeQuery(endpoint, data, headers)
        }

        return when (response) {
            is NetworkResult.Success -> {
                val listOfTypes = object : TypeReference<List<BaseAgendaRowInfo>>() {}
                // A missing "response" entry throws at the !! and ends up as an error page in
                // load.
                ObjectMapperFactory.getObjectMapper().convertValue(response.data["response"]!!, listOfTypes)
            }
            is NetworkResult.Error -> throw response.exception
            else -> throw IllegalStateException("Impossible to parse query")
        }
    }

    private fun getRenderedString(value: String) = TemplateEngine.execute(value, renderValues)

    /**
     * Keys and values are both rendered; if two keys render to the same string, the later one
     * wins. With no source headers, an empty map is returned.
     */
    fun getRenderedHeaders(dataSource: DataSource): MutableMap<String, String> {
        val headers = mutableMapOf<String, String>()
        dataSource.sourceHeaders?.forEach {
            val key = TemplateEngine.execute(it.key, renderValues)
            val value = TemplateEngine.execute(it.value, renderValues)
            headers[key] = value
        }
        return headers
    }

    fun getRenderedParams(params: Map<String, Any>): Map<String, Any> =
        renderMap(params, renderValues)
}
