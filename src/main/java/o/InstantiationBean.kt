package o

/**
 * One of the app's singletons that Injection holds (Injection.instantiationBean). The app names the class only there and calls none of its members, so it holds none.
 */
class InstantiationBean
