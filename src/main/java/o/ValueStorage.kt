package o

/** The store that PreferenceFactory's values are kept in; no caller reads a member of it. */
interface ValueStorage
