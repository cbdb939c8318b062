package app;

import android.content.Context;

import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.framework.f7;
import com.pspdfkit.framework.x6;

import java.io.IOException;
import java.util.List;

public final class DocumentLoader {
    private final Context context;
    private final List<PdfSource> documentSources;
    public boolean useCache = true;
    private f7 options;

    public DocumentLoader(Context context, List<PdfSource> documentSources) {
        MiscUtils.checkNotNull(context, "context");
        MiscUtils.checkNotNull((Object) documentSources, "documentSources");
        this.context = context;
        this.documentSources = documentSources;
    }

    public final RxSingle<OpenedDocument> openDocumentAsync() {
        Context context = this.context;
        List<PdfSource> sources = this.documentSources;
        // Without set options, a default is built on each call and is not stored.
        Object options = this.options;
        if (options == null) {
            options = new f7.b().a();
        }

        RxSingle single = x6.a(context, sources, (f7)options, this.useCache);
        OpenedDocumentMapper mapper = OpenedDocumentMapper.INSTANCE;
        RxObjects.requireNonNull(mapper, "mapper is null");
        RxSingle mapped = new RxSingleMap<>(single, mapper);
        RxFunction assemblyHook = RxPlugins.onSingleAssembly;
        // When a global assembly hook is installed, the mapped single is passed through it.
        return assemblyHook != null?(RxSingle)RxPlugins.apply(assemblyHook, mapped):mapped;
    }

    /**
     * Blocks until the document opens.
     */
    public final OpenedDocument openDocument() throws IOException {
        try {
            return (OpenedDocument)this.openDocumentAsync().blockingGet();
        } catch (RuntimeException e) {
            // An IOException wrapped in a RuntimeException is rethrown unwrapped, so callers see
            // the checked error. Any other runtime exception passes through as is.
            if (e.getCause() instanceof IOException) {
                throw (IOException)e.getCause();
            } else {
                throw e;
            }
        }
    }
}
