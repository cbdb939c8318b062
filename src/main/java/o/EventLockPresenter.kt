/*
 * Runs an event's lock screen: it counts wrong password attempts and offers fingerprint unlock
 * when allowed, and once attempts run out it deletes the event. The remaining count lives in
 * default shared preferences under one key, where -1 means no count is stored yet and the event's
 * maximum applies. start must run before submit, because submit decrements the count that start
 * loads. The nested JobSchedulerBackend schedules transport uploads with Android's JobScheduler.
 * It derives a stable job id from each context and skips work that is already pending at an equal
 * or higher attempt.
 */
package o

import app.AppContextStore
import app.UnlockContract as EventLockContract
import common.ServiceLocator
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import android.preference.PreferenceManager
import android.util.Base64
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockProperties
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.zip.Adler32
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.util.PriorityMapping
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private const val EVENT_LEFT_ATTEMPTS = "eventLeftAttempts"

class EventLockPresenter(
        private val eventLockManager: EventLockManager,
        private val prireRoEvent: PrireRoEvent,
        private val showLockView: EventLockContract.Screen
) : EventLockContract.Presenter {

    private val eventLockProperties: LockProperties
    /**
     * Stays 0 until loadLeftAttempts runs; a submit before start would drop it to -1 and reset the
     * event at once.
     */
    private var remainingAttempts: Int = 0

    init {
        AppComponents.instance.initialize()
        // The event must carry lock properties; a null here throws from the constructor.
        this.eventLockProperties = prireRoEvent.getEventLockProperties()!!
    }

    override fun start() = loadLeftAttempts()

    override fun resume() = setupFingerprintAuth()

    override fun submit(value: String) = submitPassword(value)

    /** Nothing is held between screens. */
    override fun stop() {}

    /**
     * Fingerprint is offered only if the properties allow it and stored user data exists; the
     * stored flag then decides whether the dialog opens on resume.
     */
    fun setupFingerprintAuth() {
        val userData = EventLockManager.load()

        if (eventLockProperties.isFingerprintAllowed() && userData != null) {
            showLockView.showFingerprintDialogOnResume(userData.useFingerprint)
        } else {
            showLockView.disableFingerprintAuth()
        }
    }

    fun submitPassword(password: String) {
        val userData = EventLockManager.load()
        // With no stored user data, a submission does nothing and the count is unchanged.
        if (userData != null) {
            if (userData.lockPassword == password) {
                EventLockManager.load()?.let {
                    it.useFingerprint = false
                    EventLockManager.save(it)
                }

                // Writing -1 restores the sentinel, so the next load starts again from the
                // maximum.
                PreferenceManager.getDefaultSharedPreferences(AppContextStore.getInstance().context).edit()
                        .putInt(EVENT_LEFT_ATTEMPTS, -1).apply()

                showLockView.hideView()
                return
            } else {
                // The new count is saved before any check, so it survives the screen being
                // recreated.
                remainingAttempts--
                PreferenceManager.getDefaultSharedPreferences(AppContextStore.getInstance().context)
                        .edit()
                        .putInt(EVENT_LEFT_ATTEMPTS, remainingAttempts)
                        .apply()

                // With a maximum of 3 and no stored count: the first wrong password leaves 2, the
                // second leaves 1, and the third reaches 0 and takes this branch.
                if (remainingAttempts <= 0) {
                    // Out of attempts: clear the stored lock data and return to the event list.
                    PreferenceManager.getDefaultSharedPreferences(AppContextStore.getInstance().context).edit()
                            .putInt(EVENT_LEFT_ATTEMPTS, -1).apply()
                    // Removes this event's entry from the named preferences and deletes the event
                    // from the repository before navigating, all on the app-wide scope.
                    val resetEvent: suspend CoroutineScope.() -> Unit = {
                        ServiceLocator.preferences("event_lock_user_data_secure_preferences").edit()
                                .remove(EventLockManager.key(prireRoEvent)).apply()
                        ServiceLocator.eventRepository().removeEvent(prireRoEvent)
                        showLockView.showEventList()
                    }
                    ServiceLocator.appScope.launch(block = resetEvent)
                } else {
                    // The localized message receives the remaining count, such as 2 after the
                    // first failure out of 3.
                    showLockView.showError(
                            ServiceLocator.localizer().translate("event_lock.error.password_wrong", remainingAttempts)
                    )
                }
            }
        }
    }

    fun loadLeftAttempts() {
        // A stored -1, whether never written or reset after a success or lockout, falls back to
        // the event's maximum.
        remainingAttempts = if (PreferenceManager.getDefaultSharedPreferences(AppContextStore.getInstance().context)
                        .getInt(EVENT_LEFT_ATTEMPTS, -1) == -1) {
            eventLockProperties.getMaxFailedAttempts()
        } else {
            PreferenceManager.getDefaultSharedPreferences(AppContextStore.getInstance().context)
                    .getInt(EVENT_LEFT_ATTEMPTS, -1)
        }
    }

    class JobSchedulerBackend(
            private val context: Context,
            private val payloadFactory: EventStore,
            private val config: SchedulerConfig

    ) : WorkScheduler {

        /**
         * Returns the result for the first pending job whose id matches; a job without the extra
         * reads as attempt 0. If a pending job is at attempt 2, a call with maxAttempts 1 or 2
         * returns true, and one with 3 returns false.
         */
        private fun hasReachedAttemptLimit(
                scheduler: JobScheduler,
                jobId: Int,
                maxAttempts: Int
        ): Boolean {
            for (jobInfo in scheduler.getAllPendingJobs()) {
                val extras = jobInfo.getExtras()
                val attemptNumber = extras.getInt("attemptNumber")
                if (jobInfo.getId() == jobId) {
                    return attemptNumber >= maxAttempts
                }
            }
            return false
        }


        /** Scheduling is the same with or without force: a job already pending is kept. */
        override fun schedule(group: TransportContext, attemptNumber: Int, force: Boolean) = schedule(group, attemptNumber)

        override fun schedule(group: TransportContext, attemptNumber: Int) {
            val component = ComponentName(context, JobInfoSchedulerService::class.java)
            val scheduler = context.getSystemService("jobscheduler") as JobScheduler

            // The id is an Adler32 over package name, backend name, the priority as four
            // big-endian bytes and any extras, so the same context always maps to the same job id.
            val checksum = Adler32()
            checksum.update(context.packageName.toByteArray(Charset.forName("UTF-8")))
            checksum.update(group.backendName.toByteArray(Charset.forName("UTF-8")))
            checksum.update(
                    ByteBuffer.allocate(4)
                            .putInt(PriorityMapping.toInt(group.priority)).array()
            )

            if (group.extras != null) {
                checksum.update(group.extras!!)
            }
            // The 32-bit checksum sits in a Long; toInt keeps its low 32 bits, so the id may be
            // negative.
            val jobId = checksum.value.toInt()

            if (hasReachedAttemptLimit(scheduler, jobId, attemptNumber)) {
                Logging.d("JobInfoScheduler", "Upload for context %s is already scheduled", group)
                return
            }

            // The event store's next call time is fed into the config to compute the minimum
            // latency for this attempt.
            val scheduleDelay: Long = payloadFactory.getNextCallTime(group)

            val builder = JobInfo.Builder(jobId, component)
            val priority: Priority = group.priority
            builder.setMinimumLatency(config.getScheduleDelay(priority, scheduleDelay, attemptNumber))
            val conditions: Set<SchedulerConfig.Flag> =
                config.getFlags(priority)

            // Unmetered network is required only when that flag is set; otherwise any network
            // satisfies the job.
            if (conditions.contains(SchedulerConfig.Flag.NETWORK_UNMETERED)) {
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED)
            } else {
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            }
            if (conditions.contains(SchedulerConfig.Flag.DEVICE_CHARGING)) {
                builder.setRequiresCharging(true)
            }
            if (conditions.contains(SchedulerConfig.Flag.DEVICE_IDLE)) {
                builder.setRequiresDeviceIdle(true)
            }
            // The extras hold everything needed to rebuild the context and attempt later; the byte
            // extras are stored as Base64 because a PersistableBundle cannot hold a byte array.
            val extras = PersistableBundle()
            extras.putInt("attemptNumber", attemptNumber)
            extras.putString("backendName", group.backendName)
            extras.putInt("priority", PriorityMapping.toInt(group.priority))
            if (group.extras != null) {
                extras.putString(
                        "extras", Base64.encodeToString(group.extras!!, Base64.DEFAULT)
                )
            }
            builder.setExtras(extras)

            config.getScheduleDelay(
                    group.priority,
                    scheduleDelay,
                    attemptNumber
            )

            Logging.d("JobInfoScheduler", "Scheduling upload for context %s", group)
            scheduler.schedule(builder.build())

        }

    }
}
