package app;

/** The validator a SimpleValueProvider starts with. */
public class DefaultValidator implements Validator {
}
