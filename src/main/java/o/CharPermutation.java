/*
 * Splits a char array into two groups by the low bits of cypherGrid: a char whose bit i equals
 * permutationParameter fills slots 0 to 3, any other fills from slot 4 on, and once the back group
 * is full the rest go to the front.
 */
package o;

public final class CharPermutation {
    public static char[] permute(long cypherGrid, char[] numberToPermute, int permutationParameter) {
        int length = numberToPermute.length;
        char[] permuted = new char[length];
        int countOfTrue = 4;
        int countOfFalse = 0;
        for (int i = 0; i < numberToPermute.length; i++) {
            // With length 8, grid 0b101 and parameter 1, the result is n0, n2, n6, n7, n1, n3, n4,
            // n5, because the back fills after n5.
            if (((cypherGrid >>> i) & 0b01) == permutationParameter && countOfFalse < 4 || countOfTrue >= length)
                permuted[countOfFalse++] = numberToPermute[i];
            else
                permuted[countOfTrue++] = numberToPermute[i];
        }
        return permuted;
    }
}
