/*
 * Relays a single-value RxJava result to a SharingController: a failure calls onSharingError, and
 * a success calls onSharingFinished.
 */
package o;

import android.net.Uri;

import io.reactivex.observers.DisposableSingleObserver;

public final class DocumentSharingObserver extends DisposableSingleObserver {
     private SharingController controller;

     public DocumentSharingObserver(SharingController controller) {
          super();
          this.controller = controller;
     }

     @Override
     public final void onError(Throwable error) {
          this.controller.onSharingError();
     }

     @Override
     public final void onSuccess(Object result) {
          // The result must be a Uri, otherwise this cast throws ClassCastException.
          Uri uri = (Uri)result;
          this.controller.onSharingFinished(uri);
     }
}
