/*
 * A click listener that empties the selection set stored for one adapter position and then
 * refreshes the adapter.
 */
package o;

import android.view.View;

import java.util.HashSet;

public final class ClearItemListener implements View.OnClickListener {
    private SelectionAdapter adapter;
    private int position;

    @Override
    public final void onClick(View view) {
        SelectionAdapter adapter = this.adapter;
        int i = position;
        HashSet<Integer> hashSet = adapter.selectedItems.get(i);
        // A position with no set is skipped, so it triggers no refresh.
        if (hashSet != null) {
            hashSet.clear();
            adapter.notifyDataSetChanged();
        }
    }

    public ClearItemListener(SelectionAdapter adapter, int i) {
        this.adapter = adapter;
        position = i;
    }
}
