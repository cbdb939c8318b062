package o;

/**
 * Stand-in: the read source whose Request o/NoOpReadListener takes (and ignores).
 */
public class ReadSource {
    public static class Request {
    }
}
