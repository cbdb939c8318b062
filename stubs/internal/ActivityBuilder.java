package internal;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.document.providers.DataProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF library's public API (not served), under the tree's name: the base of the
 * viewer activity's intent builders: what to open (a uri, uris or data providers), the passwords
 * (values) and the configuration, handed to the activity as its internal extras.
 */
public abstract class ActivityBuilder {
    protected final Context context;
    protected Uri documentUri;
    protected List<Uri> documentUris;
    protected List<DataProvider> dataProviders;
    protected DocumentSource dataSource;
    protected DataProvider imageDataProvider;
    protected PdfActivityConfiguration pdfActivityConfiguration;
    private String[] values;

    protected ActivityBuilder(Context context, Uri documentUri, DataProvider dataProvider) {
        this.context = context;
        this.documentUri = documentUri;
        if (dataProvider != null) {
            this.dataProviders = new ArrayList<>();
            this.dataProviders.add(dataProvider);
        }
    }

    protected ActivityBuilder(Context context, List<Uri> documentUris, List<DataProvider> dataProviders) {
        this.context = context;
        this.documentUris = documentUris;
        this.dataProviders = dataProviders;
    }

    public ActivityBuilder withConfiguration(PdfActivityConfiguration configuration) {
        this.pdfActivityConfiguration = configuration;
        return self();
    }

    public ActivityBuilder withValues(String[] values) {
        this.values = values;
        return self();
    }

    /** The uris to open and their passwords, as the activity reads them. */
    protected Bundle buildInternalExtras() {
        Bundle extras = new Bundle();
        if (documentUris != null) {
            extras.putParcelableArrayList("PSPDF.DocumentUris", new ArrayList<>(documentUris));
        } else if (documentUri != null) {
            extras.putParcelable("PSPDF.DocumentUri", documentUri);
        }
        extras.putStringArray("PSPDF.Passwords", values);
        return extras;
    }

    protected abstract ActivityBuilder self();
}
