package app;

/**
 * A window's identity that WindowIdWrapper implements (equals and hashCode); not in the first
 * commit.
 */
interface WindowIdHandle {
}
