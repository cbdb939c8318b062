/*
 * Holds an int array and a boolean array as public-to-package mutable fields, with no behavior.
 */
package o;

public final class findAndRegisterModules {
    int[] values;
    boolean[] flags;
}
