package o;

/**
 * The shared node factory that PasswordSetupPresenter and ActionBarDismissHandler hold; neither
 * asks it for anything yet.
 */
public final class NodeFactory {
    private static final NodeFactory INSTANCE = new NodeFactory();

    private NodeFactory() {
    }

    public static NodeFactory getInstance() {
        return INSTANCE;
    }
}
