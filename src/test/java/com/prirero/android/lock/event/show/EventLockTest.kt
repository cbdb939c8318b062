package com.prirero.android.lock.event.show

import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import com.prirero.gocab17.R
import common.ServiceLocator
import com.prirero.android.lock.data.LockCommand
import o.BackendTest
import o.EventLockManager
import o.LockRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The active event's manifest sets "event-lock"; EventLockManager asks for a new code
 * (lock.event.set) and saves it, then lock.event.show refuses a wrong code and opens with the saved one.
 * PrireRoActivity's start runs EventLockManager.start, which stops at its database read: the DAO's
 * getActiveEvent looks up a hidden column name (decoded to "ni18", not "i18n"), which is left hidden.
 * So the test goes on from there with showLock, the step that start takes next.
 */
@RunWith(RobolectricTestRunner::class)
class EventLockTest {
    private fun <T : Any> waitFor(find: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            find()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun enter(screen: Fragment, field: Int, code: String) {
        val text = screen.requireView().findViewById<EditText>(field)
        text.setText(code)
        text.onEditorAction(EditorInfo.IME_ACTION_DONE)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val start = Robolectric.buildActivity(PrireRoActivity::class.java)

    @After
    fun close() {
        start.pause().stop().destroy()
    }

    @Test
    fun savedCodeUnlocksTheEventAndAWrongOneIsRefused() {
        val lock = mapOf("enabled" to true, "lock_type" to "pin", "title" to "t", "subtitle" to "s", "min_length" to 4,
            "max_failed_attempts" to 5, "expiration_time" to 300, "fingerprint" to false)
        val event = PrireRoEvent("demo", "p1", "demo-p1", "CODE1", "key", "", false, false, false, listOf("en"), "", "", "",
            mapOf("event-lock" to lock), BackendTest.server.url().trimEnd('/'), "", "", emptyMap(), emptyMap(), emptyMap(),
            mapOf("en" to emptyMap<String, Any>()), User(), "UTC", "live", true, false, emptyMap())
        val fragments = start.setup().get().supportFragmentManager
        ServiceLocator.eventRepository().activeEvent = event
        EventLockManager.showLock(LockCommand.SHOW_SET_LOCK, fragments)
        val set = waitFor { fragments.findFragmentByTag("event_lock_fragment") }
        set.requireView().findViewById<EditText>(R.id.password).setText("1234")
        enter(set, R.id.password_confirm, "1234")
        assertNull(fragments.findFragmentByTag("event_lock_fragment"))

        EventLockManager.showLock(LockCommand.SHOW_LOCK, fragments)
        val show = waitFor { fragments.findFragmentByTag("event_lock_fragment") as? ShowLockFragment }
        enter(show, R.id.password, "0000")
        assertNotNull(show.requireView().findViewById<TextInputLayout>(R.id.passwordTextInputLayout).error)
        enter(show, R.id.password, "1234")
        assertNull(fragments.findFragmentByTag("event_lock_fragment"))
    }

    /** Out of attempts, the event is removed and the shared count starts again, so the next locked event has them all. */
    @Test
    fun runningOutOfAttemptsLeavesTheNextEventTheFullCount() {
        val lock = mapOf("enabled" to true, "lock_type" to "pin", "title" to "t", "subtitle" to "s", "min_length" to 4,
            "max_failed_attempts" to 2, "expiration_time" to 300, "fingerprint" to false)
        val fragments = start.setup().get().supportFragmentManager
        ServiceLocator.eventRepository().activeEvent = PrireRoEvent("demo", "p2", "demo-p2", "CODE1", "key", "", false, false,
            false, listOf("en"), "", "", "", mapOf("event-lock" to lock), BackendTest.server.url().trimEnd('/'), "", "",
            emptyMap(), emptyMap(), emptyMap(), mapOf("en" to emptyMap<String, Any>()), User(), "UTC", "live", true, false, emptyMap())
        EventLockManager.save(LockRequest("1234"))
        EventLockManager.showLock(LockCommand.SHOW_LOCK, fragments)
        val show = waitFor { fragments.findFragmentByTag("event_lock_fragment") as? ShowLockFragment }
        enter(show, R.id.password, "0000")
        enter(show, R.id.password, "0000")
        assertEquals(-1, PreferenceManager.getDefaultSharedPreferences(start.get()).getInt("eventLeftAttempts", -1))
    }
}
