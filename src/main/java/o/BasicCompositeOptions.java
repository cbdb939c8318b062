/*
 * Combines BaseOptions and ExtraOptions into one type and adds no members of its own.
 */
package o;

public interface BasicCompositeOptions extends BaseOptions, ExtraOptions {
}
