package o

/**
 * One of the app's singletons that Injection holds (Injection.typeFactory); CoreFragmentView keeps
 * it and hands it out. The app calls none of its members, so it holds none.
 */
class TypeFactory
