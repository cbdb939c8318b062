/*
 * Handle yielding data of type T, plus a factory creating handles and reporting their class.
 */
package app;

import java.io.IOException;

public interface DataHandle<T> {
    void cleanup();

    T get() throws IOException;

    public interface Factory<T> {
        DataHandle<T> create(T t);

        Class<T> getDataClass();
    }
}
