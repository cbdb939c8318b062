/*
 * Builds Galois fields of characteristic 2 from a primitive polynomial and precomputes power and
 * logarithm tables, so that multiplication becomes table lookups and addition is XOR. The
 * constructor fills expTable by repeated doubling with reduction, then inverts it into logTable
 * and creates the zero polynomial. The six shared constants differ in polynomial, size and
 * generator base.
 */
package o;

public final class GenericGF {
    public static final GenericGF gf19 = new GenericGF(19, 16, 1);
    public static final GenericGF gf4201 = new GenericGF(4201, 4096, 1);
    public static final GenericGF gf1033 = new GenericGF(1033, 1024, 1);
    public static final GenericGF gf67 = new GenericGF(67, 64, 1);
    public static final GenericGF gf301 = new GenericGF(301, 256, 1);
    public static final GenericGF gf285 = new GenericGF(285, 256, 0);
    final int size;
    // Powers of the generator
    final int[] expTable;
    final GenericGFPoly zero;
    // Discrete logarithms, the inverse of expTable
    final int[] logTable;
    private final int primitive;
    final int generatorBase;

    private GenericGF(int primitive, int size, int generatorBase) {
        int x = 1;
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        for (int i = 0; i < size; i++) {
            this.expTable[i] = x;
            x <<= 1;
            // A doubled value that reaches size is reduced by XOR with the primitive and masked
            // below size; in gf19, 8 doubles to 16, and 16^19 is 3.
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        // Exponents wrap at size-1, so only that many entries are inverted; logTable[0] stays 0,
        // and multiply never reads it because zero operands return early.
        for (int i = 0; i < size - 1; i++) {
            this.logTable[this.expTable[i]] = i;
        }
        int[] zeroCoefficients = {0};
        this.zero = new GenericGFPoly(this, zeroCoefficients);
        int[] oneCoefficients = {1};
        new GenericGFPoly(this, oneCoefficients);
    }

    final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Logarithms are added modulo size-1, the order of the nonzero elements; in gf19,
        // multiply(8,8) gives logs 3+3=6 and expTable[6]=12.
        return this.expTable[(this.logTable[a] + this.logTable[b]) % (this.size - 1)];
    }

    @Override
    public final String toString() {
        return "GF(0x" + Integer.toHexString(this.primitive) + ',' + this.size + ')';
    }

    // Addition and subtraction are the same in a field of characteristic 2
    static int add(int a, int b) {
        return a ^ b;
    }
}
