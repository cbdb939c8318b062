package o

/** Converts a preference value of type [A] to [B] (its bytes, in PreferenceFactory); no caller reads a member of it. */
interface Converter<A, B>
