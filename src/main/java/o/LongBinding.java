/*
 * BaseBinding subclass holding a single public, mutable long value.
 */
package o;

public class LongBinding extends BaseBinding {

    public long value;

}
