/*
 * Passes a dismiss event to the node factory's dismiss listener and then clears that listener, so
 * only the first dismissal is delivered.
 */
package o;

final class ActionBarDismissHandler implements ActionBarHost.Callbacks.DismissHandler {
    private HostHolder hostHolder;

    ActionBarDismissHandler(HostHolder hostHolder) {
        this.hostHolder = hostHolder;
    }

    @Override
    public final void onDismiss() {
        final NodeFactory nodeFactory = this.hostHolder.host.nodeFactory;
        if (nodeFactory.dismissListener != null) {
            nodeFactory.dismissListener.onSetLockDismissed();
            // With the field now null, later dismissals do nothing until another listener is
            // stored.
            nodeFactory.dismissListener = null;
        }
    }
}
