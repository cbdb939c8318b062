package o;

import android.content.Context;

/**
 * Availability can be asked with no argument, a Context, or a SyncedDocument.
 */
public interface Bindable {

    boolean isAvailable();

    /**
     * @param context The current context.
     */
    boolean isAvailable(final Context context);

    /**
     * @param document The document to check availability for.
     */
    boolean isAvailable(final SyncedDocument document);

}
