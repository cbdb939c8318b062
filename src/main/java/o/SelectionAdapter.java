package o;

import android.util.SparseArray;
import androidx.recyclerview.widget.RecyclerView;
import java.util.HashSet;

/**
 * A list adapter with the selected items of each position, as ClearItemListener clears them.
 */
public abstract class SelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SparseArray<HashSet<Integer>> selectedItems = new SparseArray<>();
}
