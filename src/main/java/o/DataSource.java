/*
 * Contract for a sized, titled data source that is read by size and offset.
 */
package o;

public interface DataSource {
    public static final byte[] EMPTY_DATA = new byte[0];

    long getSize();

    String getTitle();

    String getUid();

    byte[] read(long size, long offset);

    void release();
}
