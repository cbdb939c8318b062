/*
 * Runs the state's action, discarding what getAction returns, and then completes its completion
 * source with a null result.
 */
package o;

final class CompletingActionRunnable implements Runnable {
    private final ActionTask.read state;

    @Override
    public final void run() {
        ActionTask.read changeViewState = this.state;
        changeViewState.action.getAction();
        changeViewState.completion.trySetResult(null);
    }

    CompletingActionRunnable(ActionTask.read state) {
        this.state = state;
    }
}
