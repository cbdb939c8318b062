package o;

import java.io.Closeable;

/**
 * Stand-in for the database library's internals (not served under this name): a compiled SQL
 * statement, as o.SharingRecorder records and forwards its bindings.
 */
public interface RecordWriter extends Closeable {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);

    int executeUpdateDelete();

    long executeInsert();
}
