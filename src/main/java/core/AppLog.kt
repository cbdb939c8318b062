package core

/** The app's log (o.AppLog) as core's classes write to it. */
object AppLog {
    object Delegate {
        /** A warning with [message]. */
        @JvmStatic
        fun log(message: String) = o.AppLog.warn(message)
    }
}
