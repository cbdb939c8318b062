/*
 * Wraps an iterator as a stream that can be read once, with an optional close handler.
 * forEachRemaining and toList both drain the same iterator, so whichever runs second sees only
 * what is left. close runs the handler's onClose at most once, because it clears the handler
 * afterwards.
 */
package o;

import java.util.function.Consumer;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class IteratorStream<T> implements Closeable {
    public final Iterator<? extends T> iterator;
    public final StreamHandlers.CloseHandler closeHandler;

    public static <T> IteratorStream<T> of(Iterable<? extends T> iterable) {
        // A null iterable fails here, before any iterator is built.
        Objects.requireNonNull(iterable);
        return new IteratorStream<>(iterable);
    }

    private IteratorStream(Iterable<? extends T> iterable) {
        // Streams built from an iterable have no close handler, so close does nothing for them.
        this(null, new IterableIterator(iterable));
    }

    public IteratorStream(StreamHandlers.CloseHandler closeHandler, Iterator<? extends T> iterator) {
        this.closeHandler = closeHandler;
        this.iterator = iterator;
    }

    public final void forEachRemaining(Consumer<? super T> consumer) {
        while (this.iterator.hasNext()) {
            consumer.accept(this.iterator.next());
        }
    }

    public final List<T> toList() {
        ArrayList<T> arrayList = new ArrayList<>();
        // An iterator that is already drained gives an empty list.
        while (this.iterator.hasNext()) {
            arrayList.add(this.iterator.next());
        }
        return arrayList;
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public void close() {
        StreamHandlers.CloseHandler handler = this.closeHandler;
        if (handler != null && handler.onClose != null) {
            this.closeHandler.onClose.run();
            // Clearing onClose turns any later close call into a no-op.
            this.closeHandler.onClose = null;
        }
    }
}
