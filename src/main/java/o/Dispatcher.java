package o;

/**
 * What DispatchTask runs later, held by a Holder.
 */
public interface Dispatcher {
    void dispatch(long time);

    class Holder {
        public Object dispatcher;
    }
}
