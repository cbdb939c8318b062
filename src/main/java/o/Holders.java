package o;

/**
 * Holds the Holder type that the gap fixers take.
 */
public final class Holders {
    private Holders() {
    }

    public static class Holder {
    }
}
