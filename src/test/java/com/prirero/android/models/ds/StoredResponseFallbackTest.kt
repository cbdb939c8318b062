/*
 * Checks that SourceLoader emits the response stored for the same request when fetch throws.
 * OfflineNode throws on every fetch. It finds stored responses in a fixed list by matching uri,
 * params hash and appEIDPID, returning the first match. The last test runs the same lookup through
 * EventRepository over an in-memory Room database.
 */
package com.prirero.android.models.ds

import androidx.room.Room
import app.ApiService
import app.EventRepository
import com.prirero.android.domain.db.PrireRoDB
import core.CachedResponse
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.DataSource
import com.prirero.android.utils.RenderValues
import core.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** When the node can't be reached, a data source shows the response stored for its request. */
@RunWith(RobolectricTestRunner::class)
class StoredResponseFallbackTest {
    /** Fails every request; keeps stored responses by uri, body hash and appEIDPID. */
    private class OfflineNode(val stored: List<CachedResponse>) : DataRepository {
        override val hasActiveEvent = true
        override val activeEvent = PrireRoEvent("e1", "p1", "e1p1", null, null, null, false, false, false, null, null, null,
            null, null, "https://node", null, null, null, null, null, null, null, null, null, true, false, null)
        override val dispatcher = Dispatchers.Unconfined
        override fun params(body: Any) = mapOf("params" to body, "platform" to "android")
        override suspend fun fetch(method: String, uri: String, body: Map<String, Any>?, headers: Map<String, String>, useCache: Boolean): String? =
            throw IllegalStateException("offline")
        /**
         * Gives null when nothing matches; how the loader treats that null is what
         * withNothingStoredTheLoadFails checks.
         */
        override suspend fun storedResponse(uri: String, paramsHash: Int, appEIDPID: String) =
            stored.firstOrNull { it.endPoint == uri && it.paramsHash == paramsHash && it.appEIDPID == appEIDPID }
    }

    private fun loader(json: String, node: OfflineNode) = SourceLoader(
        jacksonObjectMapper().readValue(json.replace('\'', '"'), DataSource::class.java), "doc", RenderValues(), repository = node,
        dispatcher = Dispatchers.Unconfined)

    @Test
    fun getAndScriptSourcesFallBackToTheirStoredResponse() = runBlocking {
        val script = "https://node/api/v1/eid/e1/app-scripts/feed"
        // The GET entry sits under hash 0, as a GET sends no body. The two script entries differ
        // only by hash. Only the one hashed from the wrapped map {params: {n: 1}, platform:
        // android} answers {n: 1}, so that answer shows the hash is taken over the params()
        // output, not 0.
        val node = OfflineNode(listOf(
            CachedResponse("https://node/api/v1/eid/e1/docs/1", "e1p1", 0, "[{\"id\":\"d1\"}]"),
            CachedResponse(script, "e1p1", mapOf("params" to mapOf("n" to 1), "platform" to "android").hashCode(), "{\"n\":1}"),
            CachedResponse(script, "e1p1", 0, "{\"n\":0}")))
        assertEquals(listOf(listOf(mapOf("id" to "d1"))),
            loader("{'type':'url','source':{'url':'/docs/1','method':'get'}}", node).load<List<Map<String, Any>>>().toList())
        assertEquals(listOf(mapOf("n" to 1)),
            loader("{'type':'javascript','source':{'path':'feed','params':{'n':1}}}", node).load<Map<String, Any>>().toList())
    }

    @Test
    fun withNothingStoredTheLoadFails() = runBlocking {
        // With nothing stored, collecting fails with NoSuchElementException rather than the
        // fetch's IllegalStateException; runCatching keeps it for the class check.
        val failure = runCatching { loader("{'type':'url','source':{'url':'/docs/2','method':'get'}}", OfflineNode(emptyList())).load<Any>().toList() }
        assertEquals(NoSuchElementException::class.java, failure.exceptionOrNull()?.javaClass)
    }

    @Test
    fun theEventRepositoryReadsStoredResponsesFromItsDatabase() = runBlocking {
        // allowMainThreadQueries lets the DAO calls run on the test thread.
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PrireRoDB::class.java).allowMainThreadQueries().build()
        val repository = EventRepository(ApiService(), db)
        db.appDao().insertResponse(CachedResponse("/docs/1", "e1p1", 0, "{}"))
        assertEquals("{}", repository.storedResponse("/docs/1", 0, "e1p1")?.responseJson)
        // The same uri and hash under another appEIDPID finds nothing, so stored responses are
        // kept apart per event.
        assertNull(repository.storedResponse("/docs/1", 0, "e2p1"))
        db.close()
    }
}
