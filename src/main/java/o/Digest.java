/*
 * Declares a message digest: feed bytes through update, write the result with doFinal, and start
 * over with reset.
 */
package o;

public abstract interface Digest
{
  public abstract int doFinal(byte[] out, int outOff);
  
  public abstract String getAlgorithmName();
  
  public abstract int getDigestSize();
  
  public abstract void reset();
  
  public abstract void update(byte[] in, int inOff, int len);
}
