/*
 * The private constructor keeps the outer class from being instantiated. Its Builder stores name,
 * priority and extras as given, and build passes them unchanged to the TransportContext
 * constructor.
 */
package app;

import com.google.android.datatransport.Priority;

/** Builds a TransportContext field by field (FloatReceiver.ContextsReader). */
final class AutoTransportContext {
    private AutoTransportContext() {
    }

    static final class Builder extends TransportContext.Builder {
        Priority priority;
        private String name;
        private byte[] extras;

        Builder setName(String name) {
            this.name = name;
            return this;
        }

        @Override
        public TransportContext.Builder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        @Override
        public TransportContext.Builder setExtras(byte[] extras) {
            this.extras = extras;
            return this;
        }

        @Override
        public TransportContext build() {
            // No field is checked, so any field never set reaches the constructor as null.
            return new TransportContext(name, priority, extras);
        }
    }
}
