/*
 * Exercises SourceLoader against Node, a DataRepository that records each fetch as [method, uri,
 * body, headers] and answers with fixed JSON. Sources are parsed from single-quoted JSON, rendered
 * with track = "t1" and collected through load(). The assertions read both what was emitted and
 * node.requests, which shows whether the loader went to the repository and with what.
 */
package com.prirero.android.models.ds

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.DataSource
import com.prirero.android.utils.RenderValues
import core.DataRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A data source loads its data locally (enum), by app script (POST) or from the node (GET/POST). */
@RunWith(RobolectricTestRunner::class)
class SourceLoaderTest {
    /** Answers every request with the given JSON and keeps what was asked. */
    private class Node(private val answer: String, override val hasActiveEvent: Boolean = true) : DataRepository {
        val requests = mutableListOf<List<Any?>>()
        override val activeEvent = PrireRoEvent("e1", null, null, null, null, null, false, false, false, null, null, null,
            null, null, "https://node", null, null, null, null, null, null, null, null, null, true, false, null)
        override val dispatcher = Dispatchers.Unconfined
        /**
         * Wraps the rendered params under "params" and adds "platform", which is the POST body the
         * first test expects.
         */
        override fun params(body: Any) = mapOf("params" to body, "platform" to "android")
        override suspend fun fetch(method: String, uri: String, body: Map<String, Any>?, headers: Map<String, String>, useCache: Boolean): String? {
            requests.add(listOf(method, uri, body, headers))
            return answer
        }
    }

    /**
     * Single quotes become double quotes before Jackson reads the source, so no value in these
     * sources can contain a quote of its own.
     */
    private fun ds(json: String) = jacksonObjectMapper().readValue(json.replace('\'', '"'), DataSource::class.java)

    private fun loader(json: String, node: Node) =
        SourceLoader(ds(json), "doc", RenderValues(mapOf("track" to "t1")), repository = node, dispatcher = Dispatchers.Unconfined)

    @Test
    fun scriptSourcePostsItsRenderedParamsToTheEventsAppScript() = runBlocking {
        val node = Node("[{\"id\":\"b1\"}]")
        // {{track}} is rendered in path, params and headers alike; for example 'feed/{{track}}'
        // becomes app-scripts/feed/t1.
        val rows = loader("{'type':'javascript','source':{'path':'feed/{{track}}','params':{'q':'{{track}}'},'headers':{'h':'{{track}}'}}}", node)
            .load<List<Map<String, Any>>>().toList()
        // The script's array answer is one emission, hence a list holding a list.
        assertEquals(listOf(listOf(mapOf("id" to "b1"))), rows)
        assertEquals(listOf("POST", "https://node/api/v1/eid/e1/app-scripts/feed/t1",
            mapOf("params" to mapOf("q" to "t1"), "platform" to "android"), mapOf("h" to "t1")), node.requests.single())
    }

    @Test
    fun urlSourceUsesItsMethodAndEnumSourceStaysLocal() = runBlocking {
        val node = Node("{\"n\":1}")
        assertEquals(listOf(mapOf("n" to 1)), loader("{'type':'url','source':{'url':'/docs/{{track}}','method':'get'}}", node)
            .load<Map<String, Any>>().toList())
        assertEquals("https://node/api/v1/eid/e1/docs/t1", node.requests.single()[1])
        assertEquals(listOf(mapOf("a" to 1)), loader("{'type':'enum','params':{'a':1}}", node).load<Map<String, Any>>().toList())
        // Still one request in total: the enum source emitted its own params without fetching.
        assertEquals(1, node.requests.size)
    }

    @Test
    fun noEventLoadsNothingAndUnknownMethodsOrTypesFail() = runBlocking {
        // With no active event, the flow completes empty instead of failing.
        assertTrue(loader("{'type':'url','source':{'url':'/x','method':'get'}}", Node("{}", hasActiveEvent = false))
            .load<Any>().toList().isEmpty())
        // A url source without a method and the unknown type 'couch' both throw
        // IllegalStateException from load() itself, before anything is collected.
        for (json in listOf("{'type':'url','source':{'url':'/x'}}", "{'type':'couch','source':{}}")) {
            try {
                loader(json, Node("{}")).load<Any>()
                throw AssertionError(json)
            } catch (expected: IllegalStateException) {
            }
        }
    }

    @Test
    fun reloadOfASourceWithoutMethodIgnoresTheError() {
        var failure: Throwable? = null
        // The handler keeps anything reload() lets escape into the scope; Unconfined runs the work
        // at once, so failure is settled when reload returns.
        val scope = CoroutineScope(Dispatchers.Unconfined + CoroutineExceptionHandler { _, e -> failure = e })
        SourceLoader(ds("{'type':'url','source':{'url':'/x'}}"), "doc", scope = scope, repository = Node("{}")).reload()
        assertNull(failure)
    }
}
