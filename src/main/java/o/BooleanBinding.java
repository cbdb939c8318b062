/*
 * BaseBinding subclass holding a single public, mutable boolean flag.
 */
package o;

public final class BooleanBinding extends BaseBinding {

    public boolean enabled;

}
