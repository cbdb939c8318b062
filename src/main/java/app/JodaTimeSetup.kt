package app

/** Whether the Joda time zone provider has been installed in this process. */
object JodaTimeSetup {
    var initialized = false
}
