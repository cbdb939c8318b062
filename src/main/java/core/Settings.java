package core;

/**
 * Base of the settings interfaces; Builder's type parameter is the builder's own type.
 */
public interface Settings {
    interface Builder<B> {
    }
}
