/*
 * Listener for float arrays stamped with a long timestamp, with reset as a separate hook.
 */
package app;

public interface TimedValuesListener {

    void reset();

    void onValues(long timestamp, float[] values);

}
