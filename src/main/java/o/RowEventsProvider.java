package o;

import com.prirero.android.fragments.CoreFragment;

/** Hands a list's row taps (o.RowClickListener) the fragment that runs the tapped row's events. */
public interface RowEventsProvider {
    CoreFragment getEventExecutor();
}
