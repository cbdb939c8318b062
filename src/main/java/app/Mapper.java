package app;

/**
 * A mapping function (app.GaCastStrategy implements it); not in the first commit.
 */
public interface Mapper {
    Object apply(Object value);
}
