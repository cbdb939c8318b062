package o

/** An encoding of stored preference values (PreferenceFactory's supported set); no caller reads a member of it. */
interface Encoding
