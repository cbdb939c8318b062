package o

/**
 * One of the app's singletons that Injection holds (Injection.emptyIterator). The app
 * names the class only there and calls none of its members, so it holds none.
 */
class EmptyIterator
