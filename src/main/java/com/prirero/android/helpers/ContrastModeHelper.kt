/*
 * Holds an appearance mode and eight optional color overrides, and resolves a ContrastModeColor
 * slot to its override or to a fallback the caller supplies. Contrast mode counts as on whenever
 * the appearance is Dark or Light. The overrides are plain public vars, so callers must set them
 * before getColor returns anything but the fallback. A nested Runnable finds the backend
 * registered for an event's transport context, decorates the event, feeds the result inside the
 * scheduler's guard, and reports success or failure through the schedule callback.
 */
package com.prirero.android.helpers

import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import common.EventScheduler

class ContrastModeHelper private constructor(val themeHelper: ThemeHelper) {

    enum class Appearance {
        Dark,
        Light,
        Default
    }

    @JvmField
    var appearance: Appearance = Appearance.Default

    var primaryColor: Int? = null
    var foreground1Color: Int? = null
    var foreground2Color: Int? = null
    var background1Color: Int? = null
    var background2Color: Int? = null
    var background3Color: Int? = null
    var background4Color: Int? = null
    var background5Color: Int? = null

    /**
     * Only Default turns contrast mode off; Dark and Light both turn it on.
     */
    fun isContrastMode() = appearance != Appearance.Default

    fun getColor(contrastModeColor: ContrastModeColor, default: Int = -1) : Int {

        val color: Int? =  when (contrastModeColor) {
            ContrastModeColor.Primary -> primaryColor
            ContrastModeColor.Foreground1 -> foreground1Color
            ContrastModeColor.Foreground2 -> foreground2Color
            ContrastModeColor.Background1 -> background1Color
            ContrastModeColor.Background2 -> background2Color
            ContrastModeColor.Background3 -> background3Color
            ContrastModeColor.Background4 -> background4Color
            ContrastModeColor.Background5 -> background5Color
        }

        // An unset slot yields the fallback; for example, if background3Color is null,
        // getColor(Background3) returns -1, and getColor(Background3, 0) returns 0.
        return color ?: default
    }

    // Looks up the backend of the event's context and hands the prepared event to the scheduler.
    class ScheduleEventRunnable(
        private val manager: EventScheduler.Default,
        private val group: TransportContext,
        private val callback: TransportScheduleCallback,
        private val config: EventInternal
    ) : Runnable {
        override fun run() {
            try {
                val backend = group.backendName.let { id ->
                    manager.backendRegistry.get(id)
                }
                // A missing backend is reported to the callback as an IllegalArgumentException
                // rather than thrown, so the caller is always told the outcome.
                if (backend == null) {
                    val err = String.format(
                        "Transport backend '%s' is not registered", group.backendName)
                    EventScheduler.Default.logger.warning(err)
                    callback.onSchedule(IllegalArgumentException(err))
                } else {
                    val task = backend.decorate(config)
                    // The decorated task is fed inside the guard's critical section, and the
                    // callback receives null only after that section has returned without an
                    // exception.
                    manager.guard.runCriticalSection(
                        FeedHelper(manager, group, task))
                    callback.onSchedule(null)
                }
            } catch (e: Exception) {
                // Any Exception from the lookup, the decoration or the critical section is logged
                // and passed to the callback, so none escapes run().
                EventScheduler.Default.logger.warning("Error scheduling event ${e.message}")
                callback.onSchedule(e)
            }
        }
    }

    /**
     * The no-argument constructor binds the helper to the shared ThemeHelper instance.
     */
    constructor() : this(ThemeHelper.getInstance())
}
