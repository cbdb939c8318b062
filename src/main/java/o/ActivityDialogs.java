package o;

import androidx.navigation.NavOptions;

import com.prirero.android.PrireRoActivity;
import com.prirero.gocab17.R;

/** What a button of the main activity's start dialogs does for the whole activity. */
final class ActivityDialogs {
    private ActivityDialogs() {}

    /** Leaves the start for the landing screen, clearing the back stack, as a failed activation does. */
    static void onDialogClick(PrireRoActivity activity) {
        NavOptions options = new NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build();
        activity.navController.navigate(R.id.to_fragment_landing, null, options, null);
    }
}
