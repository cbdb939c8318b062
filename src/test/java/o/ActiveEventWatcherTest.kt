/*
 * Checks that ActiveEventWatcher.saveAccount writes an e-mail account to the database before it
 * runs its callback. The callback reads the accounts table itself, so an account missing at that
 * moment fails the single() check. The test polls for up to ten seconds and idles the main looper
 * between sleeps, in case the callback is delivered through it.
 */
package o

import android.os.Looper
import androidx.room.Room
import app.ApiService
import app.EventRepository
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.domain.db.dto.DBAccount
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An invitation link's e-mail and token are stored as an account before the link's callback runs. */
@RunWith(RobolectricTestRunner::class)
class ActiveEventWatcherTest {
    /**
     * A fresh in-memory database for each test instance, closed after the test, so accounts from
     * other tests are not seen.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PrireRoDB::class.java).build()

    @After
    fun close() = db.close()

    @Test
    fun invitationAccountIsStoredThenTheCallbackRuns() {
        var accounts: List<DBAccount>? = null
        ActiveEventWatcher(EventRepository(ApiService(), db)).saveAccount("ada@example.org", "token-1") {
            accounts = runBlocking { db.appDao().observeAccounts().first() }
        }
        val end = System.currentTimeMillis() + 10_000
        while (accounts == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val account = accounts!!.single()
        assertEquals("ada@example.org", account.email)
        assertEquals("token-1", account.accessToken)
        assertEquals(DBAccount.Type.Email, account.type)
    }
}
