package app;

/**
 * The request that ErrorResultCallback and FlagResultCallback are built with; not in the first
 * commit.
 */
public interface ResultSource {
    interface Request {
    }
}
