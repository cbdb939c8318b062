package o;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/** Adapts a {@link Consumer} to a {@link BiConsumer} that only passes on its second argument. */
public final class ConsumerBiConsumer<T, U> implements BiConsumer<T, U> {
    private Consumer<? super U> consumer;

    public ConsumerBiConsumer(Consumer<? super U> consumer) {
        this.consumer = consumer;
    }

    /**
     * The first argument is always dropped; only the second one reaches the wrapped consumer.
     */
    @Override // java.util.function.BiConsumer
    public final void accept(T t, U u) {
        this.consumer.accept(u);
    }
}
