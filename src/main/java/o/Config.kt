package o

/** The app's settings for its log output: the tag that its event listeners log under. */
object Config {
    const val logTag = "PrireRo"
}
