/*
 * Forwards a list tap to the nav view. The item at the tapped position is cast to Recipient and
 * passed to onRecipientSelected, so the adapter must hold Recipient items.
 */
package o;

import android.view.View;
import android.widget.AdapterView;

import com.prirero.android.models.Recipient;

import shared.NewMessageNavView;

public final class RecipientClickListener implements AdapterView.OnItemClickListener {
    private NewMessageNavView selector;

    public RecipientClickListener(NewMessageNavView selector) {
        this.selector = selector;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.selector.onRecipientSelected((Recipient)adapterView.getItemAtPosition(i));
    }
}
