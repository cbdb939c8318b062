package app;

/** The answers of an ItemSource. */
public final class Responses {
    private Responses() {
    }

    public interface Response<T> {
    }
}
