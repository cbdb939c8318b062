/*
 * Marks a Digest as an extended one; it adds no methods.
 */
package o;

public abstract interface ExtendedDigest
  extends Digest
{}
