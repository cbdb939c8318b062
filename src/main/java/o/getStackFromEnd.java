package o;

/**
 * Holds the Source type that NoOpSourceCallback takes, and the read type that NoOpReadCallback takes.
 */
public final class getStackFromEnd {
    private getStackFromEnd() {
    }

    public static class Source {
    }

    public static class read {
    }
}
