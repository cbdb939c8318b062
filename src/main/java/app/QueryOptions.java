package app;

/** How an ItemSource answers a query. */
public interface QueryOptions {
}
