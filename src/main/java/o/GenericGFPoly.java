package o;

/**
 * A polynomial over the Galois field o.GenericGF, its coefficients from the highest degree down
 * (leading zeros dropped); o.GenericGF builds its zero and one with it.
 */
final class GenericGFPoly {
    final GenericGF field;
    final int[] coefficients;

    GenericGFPoly(GenericGF field, int[] coefficients) {
        this.field = field;
        int first = 0;
        while (first < coefficients.length - 1 && coefficients[first] == 0) {
            first++;
        }
        this.coefficients = java.util.Arrays.copyOfRange(coefficients, first, coefficients.length);
    }
}
