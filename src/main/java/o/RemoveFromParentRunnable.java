/*
 * When run, removes the wrapped view from its current parent. Does nothing if the view has no
 * parent.
 */
package o;

public final class RemoveFromParentRunnable implements Runnable {
    private DetachableView introspectorsView;

    @Override
    public final void run() {
        if (this.introspectorsView.parent != null) {
            this.introspectorsView.parent.removeView(this.introspectorsView);
        }
    }

    public RemoveFromParentRunnable(DetachableView introspectorsView) {
        this.introspectorsView = introspectorsView;
    }
}
