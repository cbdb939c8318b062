package o

/** A preference value kept in an encoding (PreferenceCreator's result); not in the first commit, and no caller reads a member of it. */
interface EncodedValue<T>
