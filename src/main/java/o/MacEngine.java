/*
 * Declares a MAC engine. It is set up with init, fed input through update, and writes its tag into
 * out with doFinal. getMacSize reports the tag size.
 */
package o;

import org.spongycastle.crypto.CipherParameters;

import org.spongycastle.crypto.DataLengthException;

public abstract interface MacEngine
{
  public abstract int doFinal(byte[] out)
    throws DataLengthException, IllegalStateException;
  
  public abstract int getMacSize();
  
  public abstract void init(CipherParameters params)
    throws IllegalArgumentException;
  
  public abstract void update(byte[] in, int inOff)
    throws DataLengthException, IllegalStateException;
}
