/*
 * Consumer that maps each element to a Spliterator through the given function and pushes every
 * remaining element of that spliterator into the downstream consumer, flattening one level.
 */
package o;

import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Function;

public final class FlatMapConsumer implements Consumer {
    private Function mapper;
    private Consumer downstream;

    @Override
    public final void accept(Object obj) {
        Function function = mapper;
        Consumer consumer = downstream;
        ((Spliterator) function.apply(obj)).forEachRemaining(consumer);
    }

    public FlatMapConsumer(Function function, Consumer consumer) {
        mapper = function;
        downstream = consumer;
    }
}
