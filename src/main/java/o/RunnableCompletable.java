/*
 * A Completable that runs the given action once per subscription. It tells the observer
 * onComplete, or onError if the action throws, unless the observer has disposed the handle it was
 * given by then.
 */
package o;

import io.reactivex.disposables.Disposables;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.CompletableObserver;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

public final class RunnableCompletable
  extends Completable
{
  private Action action;
  
  public RunnableCompletable(Action action)
  {
    this.action = action;
  }
  
  @Override
  public final void subscribeActual(CompletableObserver observer)
  {
    Runnable runnable = Functions.EMPTY_RUNNABLE;
    ObjectHelper.requireNonNull(runnable, "run is null");
    // The handle wraps a runnable that does nothing, so disposing it only marks it as disposed and
    // cannot stop an action that is already running.
    Disposable disposable = Disposables.fromRunnable(runnable);
    observer.onSubscribe(disposable);
    try
    {
      this.action.run();
    }
    catch (Throwable localThrowable)
    {
      // Fatal errors are rethrown here instead of being passed to the observer.
      Exceptions.throwIfFatal(localThrowable);
      // If the observer disposed while the action ran, the error is dropped without any signal.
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
