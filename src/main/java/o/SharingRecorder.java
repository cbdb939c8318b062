/*
 * Does two separate jobs. The static shareDocument builds an RxJava Single that yields a Uri for
 * the document, subscribes it on one scheduler and observes it on the Android main thread. It
 * reports the Uri or the error to the controller and gives the controller the Disposable.
 * Instances wrap another RecordWriter: each bind call stores its value in bindArgs before
 * forwarding it. Each execute call first submits a callback built on this recorder to the
 * executor, then returns the delegate's result.
 */
package o;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.room.RoomDatabase;

import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.framework.b;
import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.gg;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class SharingRecorder implements RecordWriter {
     /**
      * Set only by the four-argument constructor; package-visible, as are sql and bindArgs.
      */
     RoomDatabase.QueryCallback queryCallback;
     private RecordWriter delegate;
     private Executor executor;
     String sql;
     /**
      * Element i holds the value bound to placeholder i + 1; skipped indices and bindNull calls
      * leave null entries.
      */
     List<Object> bindArgs;

     /**
      * Leaves every field null, so any instance method then throws NullPointerException.
      */
     public SharingRecorder() {
     }

     public SharingRecorder(RecordWriter delegate, RoomDatabase.QueryCallback queryCallback, String sql, Executor executor) {
          this.bindArgs = new ArrayList<>();
          this.delegate = delegate;
          this.queryCallback = queryCallback;
          this.sql = sql;
          this.executor = executor;
     }

     public static DocumentSharingController shareDocument(final DocumentSharingController controller, PdfDocument document, SharingOptions options) {
          MiscUtils.checkNotNull(controller, "controller");
          MiscUtils.requireNonNull(controller.getContext(), "DocumentSharingController must have non-null context.");
          MiscUtils.checkNotNull(document, "document");
          PdfProcessorTask task;
          // A processor task is taken from options only when options exist and the b.j().b() check
          // is true; otherwise the document goes through the task-free path below.
          if (options != null && b.j().b()) {
               task = options.getProcessorTask(document);
          } else {
               task = null;
          }

          String documentName;
          // A null or empty documentName in options falls back to gg.a(context, document).
          if (options != null && !TextUtils.isEmpty(options.documentName)) {
               documentName = options.documentName;
          } else {
               documentName = gg.a(controller.getContext(), document);
          }

          Single single;
          if (task == null) {
               Context context = controller.getContext();
               MiscUtils.checkNotNull(context, "context");
               MiscUtils.checkNotNull(document, "document");
               SharingPreconditions.checkContext(context);
               final String name = documentName;
               // fromCallable defers the call until subscription, so it runs on the subscribe
               // scheduler rather than on the caller's thread.
               single = Single.fromCallable(() -> SharingExports.access$4900(context, name, document));
          } else {
               single = SharingExports.processDocument(controller.getContext(), document, task, documentName, new SharingProgressHandler(controller));
          }

          // Work runs on the framework's scheduler, results arrive on the main thread.
          Scheduler workScheduler = b.q().b();
          // requireNonNull throws NullPointerException with this message if the scheduler is null,
          // before anything is subscribed.
          ObjectHelper.requireNonNull(workScheduler, "scheduler is null");
          Single subscribed = new SingleSubscribeOn<>(single, workScheduler);
          Function subscribeHook = RxJavaPlugins.getOnSingleAssembly();
          // The assembly hook is applied only when one is registered; otherwise the operator is
          // used as built.
          Single hooked = subscribeHook != null ? RxJavaPlugins.onAssembly(subscribed) : subscribed;

          Scheduler mainScheduler = AndroidSchedulers.mainThread();
          ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
          Single observed = new SingleObserveOn<>(hooked, mainScheduler);
          Function observeHook = RxJavaPlugins.getOnSingleAssembly();
          // subscribeWith starts the work and returns the observer itself, which is the Disposable
          // that cancels it.
          Disposable disposable = (Disposable)(observeHook != null ? RxJavaPlugins.onAssembly(observed) : observed)
                    .subscribeWith(new DisposableSingleObserver() {
                         @Override
                         public final void onError(Throwable error) {
                              controller.onSharingError();
                         }

                         @Override
                         public final void onSuccess(Object result) {
                              Uri uri = (Uri)result;
                              controller.onSharingFinished(uri);
                         }
                    });
          // The controller receives the Disposable only after subscription has begun.
          controller.onSharingStarted(disposable);
          return controller;
     }

     // Stores the argument at its 1-based bind index, growing the list as needed.
     private void record(int index, Object value) {
          // Example: index 3 on an empty list pads it with null to size 3 and sets slot 2; binding
          // the same index again overwrites it. Index 0 gives position -1, and set throws
          // IndexOutOfBoundsException.
          int position = index - 1;
          int size = this.bindArgs.size();
          if (position >= this.bindArgs.size()) {
               while(size <= position) {
                    this.bindArgs.add(null);
                    ++size;
               }
          }

          this.bindArgs.set(position, value);
     }

     @Override
     public final void bindNull(int index) {
          // Each bind records first, then forwards the same index and value unchanged to the
          // delegate; primitive values are boxed in the list.
          this.record(index, null);
          this.delegate.bindNull(index);
     }

     @Override
     public final void bindDouble(int index, double value) {
          this.record(index, value);
          this.delegate.bindDouble(index, value);
     }

     @Override
     public final void bindString(int index, String value) {
          this.record(index, value);
          this.delegate.bindString(index, value);
     }

     @Override
     public final int executeUpdateDelete() {
          // The callback, built on this recorder, goes to the executor before the delegate runs
          // the statement; the returned row count is the delegate's.
          this.executor.execute(new StatementCallbacks.UpdateDeleteCallback(this));
          return this.delegate.executeUpdateDelete();
     }

     @Override
     public final void close() throws IOException {
          // Only the delegate is closed; the recorded bindArgs are kept.
          this.delegate.close();
     }

     @Override
     public final void bindBlob(int index, byte[] value) {
          // The list keeps the caller's array reference, so later changes to that array show up in
          // bindArgs.
          this.record(index, value);
          this.delegate.bindBlob(index, value);
     }

     @Override
     public final void bindLong(int index, long value) {
          this.record(index, value);
          this.delegate.bindLong(index, value);
     }

     @Override
     public final long executeInsert() {
          // Same order as executeUpdateDelete: the InsertCallback goes to the executor, then the
          // delegate's insert result is returned.
          this.executor.execute(new StatementCallbacks.InsertCallback(this));
          return this.delegate.executeInsert();
     }
}
