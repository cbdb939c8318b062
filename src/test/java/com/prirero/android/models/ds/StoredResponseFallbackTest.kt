package com.prirero.android.models.ds

import app.CachedResponse
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.DataSource
import core.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J21: a data source falls back to the stored response of its request; a quiet POST swallows failures. */
@RunWith(RobolectricTestRunner::class)
class StoredResponseFallbackTest {
    private object FailingNode : DataRepository {
        override val hasActiveEvent = true
        override val activeEvent: PrireRoEvent get() = throw UnsupportedOperationException()
        override val dispatcher = Dispatchers.Unconfined
        override fun params(body: Any) = mapOf("params" to body)
        override suspend fun fetch(method: String, uri: String, body: Map<String, Any>?, headers: Map<String, String>, useCache: Boolean): String? =
            throw IllegalStateException("offline")
    }

    @Test
    fun storedJsonIsDecodedAndEmptyRowsAreSkipped() = runBlocking {
        val stored = flowOf(null, CachedResponse("/feed", "e1p1", 7, null), CachedResponse("/feed", "e1p1", 7, "[{\"id\":\"b1\"}]"))
        assertEquals(listOf(listOf(mapOf("id" to "b1"))), DecodingFlow(BodyFlow(stored), ItemTypeReference()).toList())
    }

    @Test
    fun quietPostSwallowsTheFailureWhileTheDataFlowPassesItOn() = runBlocking {
        val loader = SourceLoader(DataSource(), repository = FailingNode, dispatcher = Dispatchers.Unconfined)
        loader.postRequestQuietly("/x", emptyMap(), emptyMap(), false)
        val failure = runCatching { flow<Any> { emitPostDataFlow(loader, "/x", emptyMap(), emptyMap(), false, AnyTypeReferenceOfContent()) }.toList() }
        assertEquals("offline", failure.exceptionOrNull()?.message)
    }
}
