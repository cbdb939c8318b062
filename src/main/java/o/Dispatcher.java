package o;

/**
 * What DispatchTask runs later, held by a Holder; not in the first commit.
 */
public interface Dispatcher {
    void dispatch(long time);

    class Holder {
        public Object dispatcher;
    }
}
