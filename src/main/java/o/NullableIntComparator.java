/*
 * Sorts Integer values in ascending order, with -1 treated as unset and placed first, through one
 * shared INSTANCE.
 */
package o;

import java.util.Comparator;

public final class NullableIntComparator implements Comparator {
    public static final NullableIntComparator INSTANCE = new NullableIntComparator();

    private NullableIntComparator() {
    }

    // -1 stands for an unset value and sorts before every other value
    @Override
    public final int compare(Object first, Object second) {
        // compare(-1, -1) gives 0 and compare(-1, 4) keeps the initial -1. compare(4, -1) gives 1,
        // and compare(3, 7) gives 3 - 7 = -4.
        int i = -1;
        Integer num = (Integer) first;
        Integer num2 = (Integer) second;
        if (num.intValue() == -1) {
            if (num2.intValue() == -1) {
                i = 0;
            }
        } else {
            i = num2.intValue() == -1 ? 1 : num.intValue() - num2.intValue();
        }
        return i;
    }
}
