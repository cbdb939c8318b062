/*
 * Small integer helpers for truncating division, remainder, cyclic stepping back and row-major
 * indexing.
 */
package o;

public final class IndexMath {

    public static int divide(int number, int divisor) {
        return number / divisor;
    }

    public static int remainder(int number, int divisor) {
        return number % divisor;
    }

    /**
     * Wraps backwards: index 0 of 5 gives 4; adding totalCount keeps the dividend non-negative for
     * indices from 0 up.
     */
    public static int previousIndex(int currentIndex, int totalCount) {
        return (currentIndex + totalCount - 1) % totalCount;
    }

    /**
     * x = 2, y = 3, n = 4 gives 11.
     */
    public static int flatIndex(int x,int y,int n){
        return x*n + y;
    }
}
