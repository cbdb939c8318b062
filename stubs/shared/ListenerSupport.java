package shared;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: the listeners a
 * SubscriptionHolder tells when its data was read or changed.
 */
public interface ListenerSupport {
    interface Listener {
        void onNotify();

        void onRead();
    }
}
