package app

/** What hands out a value when asked: PushTokenPreferences.Task is one. */
object Providers {
    interface Source {
        fun provide(): Any
    }
}
