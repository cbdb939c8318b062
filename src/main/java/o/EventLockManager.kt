/*
 * Decides whether the active event needs a lock screen, shows it as a dialog, and stores the lock
 * code per event. start checks the active event on Dispatchers.IO through lockEnabled and
 * hasSavedLock. It then calls showLock with SHOW_LOCK when a saved entry exists, or SHOW_SET_LOCK
 * otherwise. showLock re-checks the repository's activeEvent and the session skip flag before
 * showDialog shows the fragment under one shared tag. save, load and hasSavedLock all use the same
 * preferences file and the key that keyFor builds from the active event.
 */
package o

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.room.withTransaction
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockCommand
import com.prirero.android.lock.event.set.SetLockFragment
import com.prirero.android.lock.event.show.ShowLockFragment
import com.prirero.android.utils.ObjectMapperFactory
import common.AppLockSession as LockSession
import common.ErrorLogger
import common.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o.DeviceUtils
import o.LockRequest as LockData

object EventLockManager {

    @JvmStatic()
    fun start(fragmentManager: FragmentManager) {
        ServiceLocator.appScope.launch {
            if (!lockEnabled()) return@launch

            // A stored entry under the active event's key means a code was set before, so the user
            // must enter it; otherwise the set-code dialog is offered.
            if (hasSavedLock()) {
                showLock(LockCommand.SHOW_LOCK, fragmentManager)
            } else {
                showLock(LockCommand.SHOW_SET_LOCK, fragmentManager)
            }
        }
    }

    fun showLock(lockCommand: LockCommand, fragmentManager: FragmentManager) {
        // activeEvent is lateinit; nothing to show while no event has been set
        try {
            ServiceLocator.eventRepository().activeEvent
        } catch (e: UninitializedPropertyAccessException) {
            return
        }

        val event = ServiceLocator.eventRepository().activeEvent
        val eventLockProperties = event.eventLockProperties
        // No dialog is shown when the event has no lock properties, its lock is off, or the
        // session asks to skip the next lock; the skip flag is only read here, never reset.
        if (eventLockProperties == null ||
            !eventLockProperties.isLockEnabled ||
            LockSession.getInstance().skipNextLock) {
            return
        }

        when (lockCommand) {
            LockCommand.SHOW_SET_LOCK -> {
                val fragment = SetLockFragment.newInstance()
                showDialog(fragmentManager, fragment)
            }
            LockCommand.SHOW_LOCK -> {
                val fragment = ShowLockFragment.newInstance()
                showDialog(fragmentManager, fragment)
            }
            else -> {
                Logger.warn("Lock command unknown!")
            }
        }
    }

    private fun showDialog(manager: FragmentManager, fragment: DialogFragment) {
        // A fragment already registered under this tag means a lock dialog is present, so a second
        // one is not stacked on top.
        val oldFrag = manager.findFragmentByTag("event_lock_fragment")
        oldFrag?.let {
            return
        }

        val frag = manager.findFragmentByTag("event_lock_fragment")
        frag?.let {
            return
        }

        // The callback unregisters itself as soon as this exact fragment attaches and hides the
        // soft keyboard for its activity; false keeps it from firing for fragments in child
        // managers.
        manager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
                if (f === fragment) {
                    fm.unregisterFragmentLifecycleCallbacks(this)
                    DeviceUtils.hideKeyboard(f.activity)
                }
            }
        }, false)
        fragment.show(manager, "event_lock_fragment")
    }

    /**
     * Serializes lockData to JSON with the shared mapper and stores it under keyFor(activeEvent);
     * any exception, including an unset activeEvent, is logged and turned into false.
     */
    fun save(lockData: LockData): Boolean {
        return try {
            val mapper = ObjectMapperFactory.getObjectMapper()
            val code = ServiceLocator
                    .preferences("event_lock_user_data_secure_preferences")
                    .edit()
                    .putString(keyFor(ServiceLocator.eventRepository().activeEvent), mapper.writeValueAsString(lockData))
            code.apply()
            true
        } catch (e: Exception) {
            ErrorLogger.log(e)
            false
        }
    }

    @JvmStatic()
    fun key(event: PrireRoEvent): String {
        return keyFor(event)
    }

    fun keyFor(event: PrireRoEvent): String {
        // Joins eid and pid with no separator, e.g. eid 12 and pid 3 give "123".
        return "${event.eid}${event.pid}"
    }

    /**
     * Reads and parses the JSON stored under the active event's key; any read or parse failure is
     * logged and yields null.
     */
    fun load(): LockData? {
        return try {
            val prefs = ServiceLocator.preferences("event_lock_user_data_secure_preferences")
            val json = prefs.getString(keyFor(ServiceLocator.eventRepository().activeEvent), "")
            val mapper = ObjectMapperFactory.getObjectMapper()
            val lockData = mapper.readValue<LockData>(json, LockData::class.java)
            lockData
        } catch (e: Exception) {
            ErrorLogger.log(e)

            null
        }
    }

    private val ioContext = Dispatchers.IO

    /**
     * Loads the active event from the database inside a transaction on Dispatchers.IO; a missing
     * event or missing lock properties counts as disabled.
     */
    suspend fun lockEnabled(): Boolean {
        return withContext(ioContext) {
            val state = ServiceLocator.eventRepository()
            val event = state.database.withTransaction {
                state.queryActiveEvent()
            }

            event?.eventLockProperties?.isLockEnabled ?: false
        }
    }

    suspend fun hasSavedLock(): Boolean {
        return withContext(ioContext) {
            val state = ServiceLocator.eventRepository()
            val event = state.database.withTransaction {
                state.queryActiveEvent()
            }

            // The database event only gates this check; the key itself is built from the
            // repository's activeEvent property.
            if (event != null) {
                ServiceLocator
                    .preferences("event_lock_user_data_secure_preferences")
                    .contains(keyFor(ServiceLocator.eventRepository().activeEvent))
            } else {
                false
            }
        }
    }

}
