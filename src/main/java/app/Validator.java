package app;

/** What checks a ValueProvider's value; SimpleValueProvider only holds one. */
public interface Validator {
}
