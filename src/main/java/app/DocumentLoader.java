/*
 * Opens a PdfDocument from a list of document sources. openDocumentAsync passes the context,
 * sources, load options and cache flag to DocumentOpener and maps its Single through
 * OpenedDocumentMapper. openDocument blocks on that Single and surfaces an IO failure as
 * IOException.
 */
package app;

import android.content.Context;

import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.DocumentLoadOptions;
import com.pspdfkit.framework.DocumentOpener;

import java.io.IOException;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.plugins.RxJavaPlugins;

public final class DocumentLoader {
    private final Context context;
    private final List<DocumentSource> documentSources;
    /**
     * Passed straight to DocumentOpener on each open. Defaults to true.
     */
    public boolean useCache = true;
    private DocumentLoadOptions options;

    public DocumentLoader(Context context, List<DocumentSource> documentSources) {
        MiscUtils.checkNotNull(context, "context");
        MiscUtils.checkNotNull((Object) documentSources, "documentSources");
        this.context = context;
        this.documentSources = documentSources;
    }

    public final Single<PdfDocument> openDocumentAsync() {
        Context context = this.context;
        List<DocumentSource> sources = this.documentSources;
        Object options = this.options;
        // With no options stored, default options come from a fresh builder on each call.
        if (options == null) {
            options = new DocumentLoadOptions.b().a();
        }

        Single single = DocumentOpener.a(context, sources, (DocumentLoadOptions)options, this.useCache);
        OpenedDocumentMapper mapper = OpenedDocumentMapper.INSTANCE;
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        // Builds the map stage by hand and then applies the global RxJava assembly hook only when
        // one is registered. The result is the same Single that single.map(mapper) would give.
        Single mapped = new SingleMap<>(single, mapper);
        Function assemblyHook = RxJavaPlugins.getOnSingleAssembly();
        return assemblyHook != null?RxJavaPlugins.onAssembly(mapped):mapped;
    }

    public final PdfDocument openDocument() throws IOException {
        try {
            return this.openDocumentAsync().blockingGet();
        } catch (RuntimeException e) {
            // blockingGet throws checked failures wrapped in a RuntimeException. An IOException
            // cause is unwrapped so callers get the declared type, and any other runtime exception
            // is rethrown as is.
            if (e.getCause() instanceof IOException) {
                throw (IOException)e.getCause();
            } else {
                throw e;
            }
        }
    }
}
