package o

/** Something the analytics tracker can take. */
interface Trackable
