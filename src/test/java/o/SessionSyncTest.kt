package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import common.NavDocCache
import common.ServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// A stored event's code syncs it: its node is looked up by the short code DEM at the backend
// stand-in, then SessionSyncer fetches the event's session, participant and bootstrap data from the
// node: the event keeps them and is stored, and the bootstrap's navs reach the nav doc cache. The
// key of the bootstrap's configuration is a hidden string (CharBlockCipher decodes nothing), so the
// sync stops there, before the event's theme and onSuccess.
@RunWith(RobolectricTestRunner::class)
class SessionSyncTest {
    @Test
    fun storedEventSyncsFromItsNodeThenStopsAtTheHiddenConfigKey() {
        val event = PrireRoEvent("demo", "p1", "demo-p1", "DEM-1234", "key", "", false, false, false, listOf("en"),
            "", "", "", emptyMap(), BackendTest.server.url().trimEnd('/'), "", "", emptyMap(), emptyMap(), emptyMap(),
            emptyMap(), User(), "UTC", "live", true, false, emptyMap())
        val reported = mutableListOf<Any?>()
        val stop = assertThrows(NullPointerException::class.java) {
            runBlocking {
                SyncActivationUseCase().validateEvent(event, { reported.add(it) }) { _, code -> reported.add(code) }
            }
        }
        assertTrue(stop.message!!.startsWith("null cannot be cast to non-null type kotlin.collections.Map"))
        assertEquals(emptyList<Any?>(), reported)
        assertEquals("Demo Conference", event.sessionData["name"])
        assertEquals("Ada Lovelace", event.user.name)
        assertTrue(NavDocCache.instance.readAll().containsKey("home"))
        NavDocCache.instance.setNavs(emptyMap())
        assertEquals(1, runBlocking { ServiceLocator.eventRepository().database.appDao().countEvents() })
    }
}
