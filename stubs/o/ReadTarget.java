package o;

/**
 * Stand-in: the read target that o/NoOpReadListener takes (and ignores).
 */
public class ReadTarget {
}
