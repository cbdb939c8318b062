/*
 * BaseBinding subclass holding a single public, mutable String value, null by default.
 */
package o;

public final class StringBinding extends BaseBinding {

    public String value;

}
