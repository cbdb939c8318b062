package o

/** A preference value kept in an encoding (PreferenceCreator's result); no caller reads a member of it. */
interface EncodedValue<T>
