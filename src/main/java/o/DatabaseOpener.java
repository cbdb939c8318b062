package o;

/** Opens the database that AutoCloser holds. */
public interface DatabaseOpener {
    Database open();
}
