package o

/**
 * The app's singleton that Injection holds as Injection.versionParser, typed by its interface
 * VersionResolver. The app names both only there and calls no member, so they hold none.
 */
interface VersionResolver

class VersionParser : VersionResolver
