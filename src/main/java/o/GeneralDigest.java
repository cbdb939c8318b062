/*
 * Buffers digest input into 4-byte words and hands each full word to the subclass through
 * processWord, counting input bytes in byteCount. update moves data through three stages: it tops
 * up a partly filled buffer byte by byte, passes whole words straight from the input array, and
 * buffers the remaining tail. processLength and processBlock are called only from finish. copyIn
 * copies the buffer, offset and count from another instance.
 */
package o;

import org.spongycastle.util.Memoable;

public abstract class GeneralDigest
  implements ExtendedDigest, Memoable
{
  private long byteCount;
  private final byte[] xBuf = new byte[4];
  private int xBufOff = 0;
  
  protected GeneralDigest() {}
  
  protected GeneralDigest(GeneralDigest source)
  {
    copyIn(source);
  }
  
  private void processByte(byte in)
  {
    byte[] buffer = xBuf;
    int i = xBufOff;
    xBufOff = (i + 1);
    buffer[i] = in;
    if (xBufOff == xBuf.length)
    {
      processWord(xBuf, 0);
      xBufOff = 0;
    }
    // Counts every byte that goes through the buffer, including the padding bytes that finish
    // adds.
    byteCount += 1L;
  }
  
  protected final void copyIn(GeneralDigest source)
  {
    byte[] buffer = xBuf;
    System.arraycopy(source.xBuf, 0, buffer, 0, buffer.length);
    xBufOff = source.xBufOff;
    byteCount = source.byteCount;
  }
  
  // Pads with 0x80 and zeros to a word boundary, then appends the message length in bits
  public final void finish()
  {
    // Captures the count before padding, because the padding bytes raise byteCount.
    long length = byteCount;
    processByte(Byte.MIN_VALUE);
    // The offset wraps to 0 only after a full word has been processed. If the 0x80 byte fills the
    // word, no zeros follow.
    while (xBufOff != 0) {
      processByte((byte)0);
    }
    // Shifting left by 3 turns bytes into bits: 5 bytes gives 40.
    processLength(length << 3);
    processBlock();
  }
  
  @Override
  public void reset()
  {
    byteCount = 0L;
    xBufOff = 0;
    int i = 0;
    while (i < xBuf.length)
    {
      xBuf[i] = 0;
      i += 1;
    }
  }
  
  protected abstract void processBlock();
  
  protected abstract void processLength(long bitLength);
  
  protected abstract void processWord(byte[] in, int inOff);
  
  @Override
  public final void update(byte[] in, int inOff, int len)
  {
    while ((xBufOff != 0) && (len > 0))
    {
      processByte(in[inOff]);
      inOff += 1;
      len -= 1;
    }
    // The test is strictly greater, so exactly 4 remaining bytes go through the byte path, and the
    // fourth byte triggers processWord there. With an empty buffer and len 9, two words go direct
    // and 1 byte is buffered. With len 8, one word goes direct and the other 4 bytes are buffered.
    while (len > xBuf.length)
    {
      processWord(in, inOff);
      inOff += xBuf.length;
      len -= xBuf.length;
      // Words passed direct skip processByte, so they are counted here.
      byteCount += xBuf.length;
    }
    while (len > 0)
    {
      processByte(in[inOff]);
      inOff += 1;
      len -= 1;
    }
  }
}
