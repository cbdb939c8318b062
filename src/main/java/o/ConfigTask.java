/*
 * Captures a controller, a camera id, a listener and a size. When its error callback read fires,
 * it asks the controller to rebuild the session with those same values. The nested SimpleCollector
 * bundles a supplier, an accumulator and an optional finisher as a StreamCollector.
 */
package o;

import android.util.Size;

public final class ConfigTask implements SessionConfig.ErrorListener {
    public final SessionController controller;
    public final String cameraId;
    public final SessionListener listener;
    public final Size size;

    public ConfigTask(SessionController controller, String cameraId, SessionListener listener, Size size) {
        this.controller = controller;
        this.cameraId = cameraId;
        this.listener = listener;
        this.size = size;
    }

    @Override // o.SessionConfig.ErrorListener
    public final void read() {
        // Nothing here guards against repeats, so each callback starts another rebuild with the
        // same captured arguments.
        this.controller.rebuildSession(this.cameraId, this.listener, this.size);
    }

    public static final class SimpleCollector<T, A, R> implements StreamCollector<T, A, R> {
        private final ValueSupplier<A> supplier;
        private final Accumulator<A, T> accumulator;
        private final MappingFunction<A, R> finisher;

        public SimpleCollector(ValueSupplier<A> supplier, Accumulator<A, T> accumulator) {
            // Leaves the finisher null, so finisher() returns null for collectors built this way.
            this(supplier, accumulator, null);
        }

        private SimpleCollector(ValueSupplier<A> supplier, Accumulator<A, T> accumulator,
                MappingFunction<A, R> finisher) {
            this.supplier = supplier;
            this.accumulator = accumulator;
            this.finisher = finisher;
        }

        @Override // o.StreamCollector
        public final ValueSupplier<A> supplier() {
            return this.supplier;
        }

        @Override // o.StreamCollector
        public final Accumulator<A, T> accumulator() {
            return this.accumulator;
        }

        @Override // o.StreamCollector
        public final MappingFunction<A, R> finisher() {
            return this.finisher;
        }
    }
}
