package o

/** The serializing state that PreferenceFactory hands each StoredValue; no caller reads a member of it. */
interface SerializerState
