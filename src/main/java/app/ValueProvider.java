package app;

/** A value with the validator that checks it (SimpleValueProvider). */
public interface ValueProvider {
    Validator getValidator();

    String getValue();
}
