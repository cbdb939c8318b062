package o

import app.MainApplication

/** EndpointTask's name for the running app, which holds the settings that requests carry. */
typealias AppSettings = MainApplication

fun MainApplication.Companion.current(): MainApplication = MainApplication.instance

val MainApplication.branding: String get() = branding()

val MainApplication.scheme: String get() = scheme()
