package o

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore

/**
 * The event store whose active transport contexts a scheduling step goes through, and the work
 * scheduler that schedules each of them (the parts of datatransport's work initializer).
 */
class GroupHolder(val source: EventStore, val processor: WorkScheduler)
