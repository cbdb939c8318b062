/*
 * Handles jobs whose kind code comes from the JOB_KIND extra. Only notification jobs do work: they
 * build a notification from the job extras and show it. Every path returns false from onStartJob,
 * so the job counts as finished once the method returns.
 */
package o

import android.app.job.JobParameters
import android.app.job.JobService
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.services.job.JobKindType
import timber.log.Timber

/**
 *  Runs scheduled jobs; for notification jobs it builds and shows the notification.
 */
open class NotificationJobService : JobService() {
    init {
        val runtime = NotificationHelper.Holder.getInstance()
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        if (params == null){
            throw RuntimeException("JobParameters are NULL!")
        }

        if(params == null) {
            throw RuntimeException("JobParameters are NULL!")
        }

        val extras = params.extras
        val jobCode = extras.getInt("JOB_KIND")
        val jobKind = JobKindType.fromCode(jobCode)

        when(jobKind) {
            JobKindType.NOTIFICATION -> {
                val notificationFactory = NotificationHelper.prepare()
                val notificationParams = NotificationData(params.extras)
                // A missing status, or one equal to cancelled ignoring case, skips the
                // notification.
                if (notificationParams.status == null || "cancelled".equals(notificationParams.status, true)) {
                    Timber.w ("Notification params are not valid!")
                    return false
                }
                val notification = notificationFactory.buildNotification(notificationParams)
                NotificationHelper.showNotification(null as Int?, notification)
            }
            else -> {}
        }


        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        // Returning false asks the system not to reschedule a stopped job.
        return false
    }
}
