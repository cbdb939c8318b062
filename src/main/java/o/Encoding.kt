package o

/** An encoding of stored preference values (PreferenceFactory's supported set); not in the first commit, and no caller reads a member of it. */
interface Encoding
