package o;

/**
 * Implemented by objects that can execute actions.
 */

public interface ActionExecutor {

    /**
     * Executes the given action.
     *
     * @param action An action to execute.
     */
    boolean onExecuteAction(ExecutableAction action);

}
