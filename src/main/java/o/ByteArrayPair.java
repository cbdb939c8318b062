/*
 * Holds two byte arrays in final fields, keeping the given references without copying.
 */
package o;

final class ByteArrayPair
{
    final byte[] firstBytes;
    final byte[] secondBytes;
    
    ByteArrayPair(final byte[] firstBytes, final byte[] secondBytes) {
        this.firstBytes = firstBytes;
        this.secondBytes = secondBytes;
    }
}
