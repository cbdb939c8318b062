package o;

/**
 * A polynomial over the Galois field of a version: its field and coefficients.
 */
final class setOutputDecorator {
    final version field;
    final int[] coefficients;

    setOutputDecorator(version field, int[] coefficients) {
        this.field = field;
        this.coefficients = coefficients;
    }
}
