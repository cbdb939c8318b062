/*
 * Runs the repository against an in-memory Room database and the server that the companion starts
 * from stubs/backend-data. One test saves events and an account and counts the stored rows. The
 * others fetch through the repository and then read the cache row back by URL, body hash and the
 * event's third field, demo-p1, so each cache check also checks the key the answer was stored
 * under.
 */
package app

import androidx.room.Room
import backend.BackendServer
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.domain.db.dto.DBAccount
import o.ApiUrls
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The event repository stores the synced event in the Room database and caches the node's answers there. */
@RunWith(RobolectricTestRunner::class)
class EventRepositoryTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own empty database, which
     * close() shuts again.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PrireRoDB::class.java).build()
    private val repository = EventRepository(ApiService(), db)

    /**
     * Only the active flag varies; the node URL is read from the shared server on each call.
     */
    private fun event(active: Boolean) = PrireRoEvent("demo", "p1", "demo-p1", "CODE1", "key", "", false, false, false, listOf("en"),
        "", "", "", emptyMap(), server.url().trimEnd('/'), "", "", emptyMap(), emptyMap(), emptyMap(), mapOf("en" to emptyMap<String, Any>()),
        User(), "UTC", "live", active, false, emptyMap())

    @After
    fun close() = db.close()

    @Test
    fun savedEventReplacesTheStoredOneWithItsKeyAndAccountsAreKept() = runBlocking {
        repository.saveEvent(event(active = false))
        repository.saveEvent(event(active = true))
        // Both saves carry the same key, so the second replaces the first: one row, not two.
        assertEquals(1, db.appDao().countEvents())
        repository.saveAccount(DBAccount("a1", DBAccount.Type.AccountLogin, credentials = mapOf("email" to "ada@example.org")))
        val account = db.appDao().observeAccounts().first().single()
        assertEquals(DBAccount.Type.AccountLogin, account.type)
        assertEquals("ada@example.org", account.credentials["email"])
    }

    @Test
    fun nodeAnswerIsReturnedAndCachedForTheActiveEvent() = runBlocking {
        repository.activeEvent = event(active = true)
        val url = ApiUrls.getNodeApiAppScriptUrl(server.url().trimEnd('/'), "demo", "chats/participants_search")
        val body = repository.params(mapOf("searchTerm" to "ada"))
        val answer = repository.fetch("POST", url, body)
        assertTrue(answer!!.contains("\"pid\":\"p1\""))
        // The lookup hashes the same body that was sent, so it finds the row the fetch wrote.
        assertEquals(answer, db.appDao().observeResponse(url, body.hashCode(), "demo-p1").first().responseJson)
    }

    @Test
    fun arrayAnswerIsReturnedAndCached() = runBlocking {
        repository.activeEvent = event(active = true)
        val url = server.url() + "public/login"
        val answer = repository.fetch("GET", url)
        assertTrue(answer!!.startsWith("["))
        // A GET has no body, and its row is looked up under body hash 0.
        assertEquals(answer, db.appDao().observeResponse(url, 0, "demo-p1").first()!!.responseJson)
    }

    @Test
    fun failedRequestThrowsAndCachesNothing() = runBlocking {
        repository.activeEvent = event(active = true)
        val url = server.url() + "no-such-route"
        try {
            repository.fetch("GET", url)
            fail("a 404 must throw")
        } catch (expected: java.io.IOException) {
        }
        // No row for the URL: the 404 left the cache untouched.
        assertEquals(null, db.appDao().observeResponse(url, 0, "demo-p1").first())
    }

    companion object {
        /**
         * Lazy and in the companion, so one server serves every test of the class and starts only
         * when the first test reads it.
         */
        val server: BackendServer by lazy { BackendServer.start(File("stubs/backend-data"), 0, true) }
    }
}
