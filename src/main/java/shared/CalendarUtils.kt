package shared

import java.util.Calendar

object CalendarUtils {
    /**
     * Midnight at the start of today, in the device's time zone.
     */
    @JvmStatic
    fun today(): Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
