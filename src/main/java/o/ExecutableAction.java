package o;

/** An action that an ActionExecutor runs. */
public interface ExecutableAction {
}
