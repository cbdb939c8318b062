package o

/** The serializing state that PreferenceFactory hands each StoredValue; not in the first commit, and no caller reads a member of it. */
interface SerializerState
