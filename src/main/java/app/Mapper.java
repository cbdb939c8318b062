package app;

/**
 * A mapping function (app.GaCastStrategy implements it).
 */
public interface Mapper {
    Object apply(Object value);
}
