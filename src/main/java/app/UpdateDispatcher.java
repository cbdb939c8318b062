package app;

/** Hands an update's value to its target (DispatchUpdateTask). */
public interface UpdateDispatcher {
    void dispatch(Object target, Object value);

    final class Update {
        public final Object target;
        public final Object value;

        public Update(Object target, Object value) {
            this.target = target;
            this.value = value;
        }
    }
}
