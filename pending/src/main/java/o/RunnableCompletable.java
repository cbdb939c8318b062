package o;

import io.reactivex.disposables.RunnableDisposable;
import io.reactivex.internal.functions.Functions;

public final class RunnableCompletable
  extends BaseCompletable
{
  private ThrowingAction action;
  
  public RunnableCompletable(ThrowingAction action)
  {
    this.action = action;
  }
  
  @Override
  public final void subscribeObserver(CompletionObserver observer)
  {
    // The handle wraps a no-op runnable, so disposing it only flips isDisposed. It cannot
    // interrupt action.run().
    Runnable runnable = Functions.EMPTY_RUNNABLE;
    NullChecks.requireNonNull(runnable, "run is null");
    DisposableHandle disposable = new RunnableDisposable(runnable);
    observer.onSubscribe(disposable);
    try
    {
      this.action.run();
    }
    catch (Throwable localThrowable)
    {
      // Fatal errors are rethrown before reaching the observer. Once the handle is disposed,
      // neither onError nor onComplete is delivered.
      FatalErrors.throwIfFatal(localThrowable);
      if (!disposable.isDisposed()) {
        observer.onError(localThrowable);
      }
      return;
    }
    if (!disposable.isDisposed()) {
      observer.onComplete();
    }
  }
}
