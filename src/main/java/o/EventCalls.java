/*
 * Defines a listener event that carries one index and two Info values and delivers them to an
 * EventCallbacks.Listener.
 */
package o;

public final class EventCalls {

    public static class NotifyEvent implements ListenerNotifier.Event {

        private int index;
        private EventCallbacks.Info first;
        private EventCallbacks.Info second;

        // Hands the stored values to the given listener.
        @Override
        public void sendTo(Object obj) {
            ((EventCallbacks.Listener) obj).onEvent(first, second, index);
        }

        /**
         * Leaves the index at 0 and both Info values null.
         */
        public NotifyEvent() {
        }

        public NotifyEvent(int index, EventCallbacks.Info first, EventCallbacks.Info second) {
            this.index = index;
            this.first = first;
            this.second = second;
        }
    }
}
