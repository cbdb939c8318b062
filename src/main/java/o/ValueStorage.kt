package o

/** The store that PreferenceFactory's values are kept in; not in the first commit, and no caller reads a member of it. */
interface ValueStorage
