package app;

/**
 * The request that ErrorResultCallback and FlagResultCallback are built with.
 */
public interface ResultSource {
    interface Request {
    }
}
