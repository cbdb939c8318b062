package o

/** Converts a preference value of type [A] to [B] (its bytes, in PreferenceFactory); not in the first commit, and no caller reads a member of it. */
interface Converter<A, B>
