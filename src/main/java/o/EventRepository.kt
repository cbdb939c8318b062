package o

/** The request wrappers of this package name the app's event repository under this name. */
typealias EventRepository = app.EventRepository
