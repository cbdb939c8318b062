package internal;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.document.providers.DataProvider;
import com.pspdfkit.exceptions.PSPDFKitException;
import com.pspdfkit.ui.PdfActivity;

import java.util.List;

/**
 * A {@link PdfActivity} pre-configured <code>Intent</code> builder.
 *
 * @see ActivityBuilder
 */
public final class PdfActivityIntentBuilder extends ActivityBuilder {

    /** The {@link PdfActivity} class to use to build the intent. */
    public Class<? extends PdfActivity> activityClass;

    PdfActivityIntentBuilder(Context context, Uri documentUri, DataProvider dataProvider) {
        super(context, documentUri, dataProvider);
    }

    public PdfActivityIntentBuilder(Context context, List<Uri> uris, List<DataProvider> dataProviders) {
        super(context, uris, dataProviders);
    }

    /**
     * Configuration used by {@link PdfActivity}
     *
     * @param configuration PDF document configuration.
     * @return the {@link PdfActivityIntentBuilder} itself, for chained calls.
     */
    public final PdfActivityIntentBuilder configuration(PdfActivityConfiguration configuration) {
        return (PdfActivityIntentBuilder) super.withConfiguration(configuration);
    }

    /**
     * Passes the given strings to the base builder.
     *
     * @return the {@link PdfActivityIntentBuilder} itself, for chained calls.
     */
    public final PdfActivityIntentBuilder values(String... values) {
        return (PdfActivityIntentBuilder) super.withValues(values);
    }

    /**
     * Build an {@link Intent} instance using the {@link PdfActivity} class and configuration previously
     * set. The intent can be used to start a <code>PdfActivity</code> instance.
     *
     * @return the {@link Intent} above mentioned.
     * @exception PSPDFKitException in case data providers have been used and some of the
     * {@link DataProvider} instances have not implemented the {@link Parcelable} interface.
     */
    public final Intent intent() {
        // Defaults are written back into the builder, so a later call reuses them instead of
        // recomputing.
        if (activityClass == null) {
            activityClass = PdfActivity.class;
        }
        if (pdfActivityConfiguration == null) {
            pdfActivityConfiguration = new PdfActivityConfiguration.Builder(context).build();
        }

        final Intent intent = new Intent(context, activityClass);

        // If the builder only contains a list of Uris we set the first Uri as the intent Uri.
        if (dataSource == null) {
            if (documentUris != null) {
                if (!documentUris.isEmpty()) {
                    // Only the first Uri becomes intent data; an empty list leaves data unset.
                    intent.setData(documentUris.get(0));
                }
            } else if (dataProviders != null) {
                // A null entry also fails the instanceof check and throws; no intent data is set
                // on this path.
                for (DataProvider dp : dataProviders) {
                    if (!(dp instanceof Parcelable)) {
                        throw new PSPDFKitException("The DataProvider must implement Parcelable when used with the PdfActivity.");
                    }
                }
            } else if (documentUri != null) {
                intent.setData(documentUri);
            } else {
                // A null image provider passes; only a non-null one that is not Parcelable throws.
                if (imageDataProvider != null && !(imageDataProvider instanceof Parcelable)) {
                    throw new PSPDFKitException("The ImageDocument data provider must implement Parcelable when used with the PdfActivity.");
                }
            }
        }

        // Extras are built only after validation, so an invalid provider throws before any are
        // created.
        return intent.putExtra("PSPDF.InternalExtras", buildInternalExtras());
    }

    @Override
    public final ActivityBuilder withConfiguration(PdfActivityConfiguration configuration) {
        return (PdfActivityIntentBuilder) super.withConfiguration(configuration);
    }

    @Override
    public final ActivityBuilder withValues(String[] values) {
        return (PdfActivityIntentBuilder) super.withValues(values);
    }

    @Override
    protected final ActivityBuilder self() {
        return this;
    }
}
