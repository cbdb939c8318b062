/*
 * Adapts a one-argument Consumer to a BiConsumer, dropping the second argument on every call.
 */
package app;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

public final class FirstArgConsumer implements BiConsumer {
    private Consumer consumer;

    // passes only the first argument on
    @Override
    public final void accept(Object first, Object second) {
        this.consumer.accept(first);
    }

    public FirstArgConsumer(Consumer consumer) {
        this.consumer = consumer;
    }
}
