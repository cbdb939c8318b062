/*
 * On call, builds an RxJava Single that processes a PDF document into an output file and then
 * emits that file's URI. The output file name is the given name plus .pdf. When the name is null
 * or empty, it is derived from the document source instead. Progress items from processing are
 * dropped under backpressure and passed to the listener, then discarded, so only completion or
 * error reaches the Single.
 */
package o;

import android.content.Context;
import android.text.TextUtils;

import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.framework.a;
import com.pspdfkit.framework.gg;

import java.io.File;
import java.util.concurrent.Callable;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.completable.CompletableToSingle;
import io.reactivex.plugins.RxJavaPlugins;

public final class DocumentExportCallable implements Callable {
    private Context context;
    private String name;
    private DocumentSource features;
    private PdfProcessorTask task;
    private PdfExportHelper.Listener writer;

    @Override
    public final Object call() {

        Context context = this.context;
        String name = this.name;
        DocumentSource features = this.features;
        PdfProcessorTask task = this.task;
        PdfExportHelper.Listener writer = this.writer;
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the
        // source-derived name.
        final File file = PdfExportHelper.getOutputFile(context, TextUtils.isEmpty(name) ? gg.a(context, features) + ".pdf" : a.a(name, ".pdf"));



        Completable completion = DocumentProcessor.processDocument(task, file).
                onBackpressureDrop().
                doOnNext(new ListenerNotifier(writer)).
                ignoreElements();

        // The result value is only resolved once processing has completed.
        Callable callable = () -> FileUtils.getUriForFile(file);
        ObjectHelper.requireNonNull(callable, "completionValueSupplier is null");
        // If processing fails, this Single emits the error and the URI supplier never runs.
        Single completable = new CompletableToSingle<>(completion, callable, null);

        // The global assembly hook is applied only when one is registered, as RxJava's own factory
        // methods do.
        Function assemblyHook = RxJavaPlugins.getOnSingleAssembly();
        if (assemblyHook != null) {
            completable = RxJavaPlugins.onAssembly(completable);
        }

        return completable;
    }



    /**
     * Only stores the arguments; no file is chosen and no processing starts until call().
     */
    public DocumentExportCallable(Context context, String name, DocumentSource features, PdfProcessorTask task, PdfExportHelper.Listener writer) {
        this.context = context;
        this.name = name;
        this.features = features;
        this.task = task;
        this.writer = writer;
    }
}
