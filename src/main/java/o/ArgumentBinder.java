package o;

/**
 * What a query's arguments are bound to, by index from 1 (o.ArgumentBuffer is one).
 */
public interface ArgumentBinder extends AutoCloseable {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);

    @Override
    void close();
}
