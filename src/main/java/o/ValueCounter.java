/*
 * Adds an atomically updated integer counter to CounterBase.
 */
package o;

import java.util.concurrent.atomic.AtomicInteger;

public class ValueCounter extends CounterBase {
    public final AtomicInteger counter = new AtomicInteger();

    ValueCounter() {
    }
}
