package app;

/**
 * A window's identity that WindowIdWrapper implements (equals and hashCode).
 */
interface WindowIdHandle {
}
