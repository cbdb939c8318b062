/*
 * Handles a recipient's remove click: the container view's tag holds the Recipient, which goes
 * back from the selected list to the available list while the container leaves the recipients
 * group.
 */
package o;

import android.view.View;
import android.view.ViewGroup;

import com.prirero.android.models.Recipient;

public final class RecipientRemoveClickListener implements View.OnClickListener {
    private ViewGroup container;
    private AddRecipientFeature resolver;

    // Moves the tagged recipient from one list to the other and removes its view.
    @Override
    public final void onClick(View view) {
        View containerView = this.container;
        // The tag must be a Recipient or this cast throws ClassCastException.
        Recipient recipient = (Recipient) containerView.getTag();
        this.resolver.selectedRecipients.remove(recipient);
        this.resolver.availableRecipients.add(recipient);
        this.resolver.holder.layout.recipientsGroup.removeView(containerView);
    }

    public RecipientRemoveClickListener(AddRecipientFeature addNewRecipientEditTextFeature, ViewGroup viewGroup) {
        this.resolver = addNewRecipientEditTextFeature;
        this.container = viewGroup;
    }
}
