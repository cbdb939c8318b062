/*
 * Only declares long arithmetic operations, a current reading, a pending flag, and conversions to
 * IndexedRange and to nanoseconds; nothing is implemented here.
 */
package o;

public interface TimeMath {
    long addExact(long value, long other);

    boolean isPending();

    long negate(long value);

    long divide(long value, long other);

    long multiply(long value, long other);

    long current();

    long subtract(long value, long other);

    IndexedRange convert(long value);

    long toNano(long value);

    long remainder(long value, long other);
}
