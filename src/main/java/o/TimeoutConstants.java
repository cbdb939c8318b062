/*
 * Holds a default timeout of three minutes, which is 180000 milliseconds.
 */
package o;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class TimeoutConstants {
    public static final long DEFAULT_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(3L);

    public static final class Cache {
        public Cache() {
            new HashMap<>();
        }
    }
}
