/*
 * Holds the selected and available recipient lists and, two levels down through Holder and Layout,
 * the view group their rows sit in. All fields are final, so the lists change in place and are
 * never replaced.
 */
package o;

import android.view.ViewGroup;
import com.prirero.android.models.Recipient;
import java.util.ArrayList;
import java.util.List;

/**
 * The selected and available recipients and their row group, as RecipientRemoveClickListener
 * reads them.
 */
public class AddRecipientFeature {
    public final List<Recipient> selectedRecipients = new ArrayList<>();
    public final List<Recipient> availableRecipients = new ArrayList<>();
    public final Holder holder;

    /**
     * The given group becomes holder.layout.recipientsGroup, fixed for the object's lifetime.
     */
    public AddRecipientFeature(ViewGroup recipientsGroup) {
        this.holder = new Holder(recipientsGroup);
    }

    public static class Holder {
        public final Layout layout;

        Holder(ViewGroup recipientsGroup) {
            this.layout = new Layout(recipientsGroup);
        }
    }

    public static class Layout {
        public final ViewGroup recipientsGroup;

        Layout(ViewGroup recipientsGroup) {
            this.recipientsGroup = recipientsGroup;
        }
    }
}
