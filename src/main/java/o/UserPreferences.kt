package o

import app.MainApplication

/** FetchWithLocaleRequest's name for the running app, which holds the scheme that requests carry. */
typealias UserPreferences = MainApplication

fun MainApplication.Companion.getInstance(): MainApplication = MainApplication.instance
