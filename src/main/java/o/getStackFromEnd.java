package o;

/**
 * Holds the Source type that fill takes.
 */
public final class getStackFromEnd {
    private getStackFromEnd() {
    }

    public static class Source {
    }
}
