package o;

/**
 * The shared node factory that PasswordSetupPresenter and ActionBarDismissHandler hold.
 */
public final class NodeFactory {
    private static final NodeFactory INSTANCE = new NodeFactory();

    private NodeFactory() {
    }

    /** Told once when the set-lock screen is dismissed; ActionBarDismissHandler clears it. */
    public DismissListener dismissListener;

    public static NodeFactory getInstance() {
        return INSTANCE;
    }
    public interface DismissListener {
        void onSetLockDismissed();
    }
}
