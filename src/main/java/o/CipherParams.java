/*
 * Holds a cipher key and IV; init stores both and sets bufferSize to 200.
 */
package o;

public abstract class CipherParams
{
  public int bufferSize;
  public byte[] iv;
  public byte[] key;
  
  public final void init(byte[] key, byte[] iv)
  {
    this.key = key;
    this.iv = iv;
    bufferSize = 200;
  }
}
