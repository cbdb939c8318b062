/*
 * Defines how an input becomes an Intent to launch and how a result code plus Intent are parsed
 * into an output.
 */
package o;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityResultContract<I, O> {
   public abstract Intent createIntent(I input);

   /**
    * Returns null by default, meaning no synchronous result.
    */
   public SynchronousResult<O> getSynchronousResult(Context context, I input) {
      return null;
   }

   public abstract O parseResult(int resultCode, Intent intent);

   public static final class SynchronousResult<T> {
      public final T value;

      public SynchronousResult(T value) {
         this.value = value;
      }
   }
}
