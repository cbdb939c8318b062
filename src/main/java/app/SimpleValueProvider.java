/*
 * Holds a string value with a replaceable validator; new instances start with a DefaultValidator
 * until setValidator swaps it, and getters return the fields as stored.
 */
package app;

public class SimpleValueProvider implements ValueProvider {
    public String value;
    public Validator validator;

    public SimpleValueProvider(String str) {
        this.value = str;
        this.validator = new DefaultValidator();
    }

    @Override
    public final Validator getValidator() {
        return this.validator;
    }

    public void setValidator(Validator validator) {
        this.validator = validator;
    }

    @Override
    public final String getValue() {
        return this.value;
    }
}
