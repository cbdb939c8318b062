package o;

/**
 * The action bar's host: the node factory whose dismiss listener it runs.
 */
public class ActionBarHost {
    public NodeFactory nodeFactory;

    public interface Callbacks {
        interface DismissHandler {
            void onDismiss();
        }
    }
}
