package o;

/** Runs a computation and returns its result. */
public interface ScopedRunner {
  <T> T runInScope(Computation<T> computation);

  /**
   * Work passed to runInScope; its value of type T becomes the call's result.
   */
  interface Computation<T> {
    T compute();
  }
}
