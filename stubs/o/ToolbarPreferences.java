package o;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;
import android.view.View;

import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served), under the name that the tree's annotation
 * creation toolbar uses: the toolbars' stored settings (shared preferences), that is where a
 * toolbar was last put (by its id) and the order in which the tools were last used (tool names,
 * comma-separated, in the default variant). Nothing in the tree stores them yet, so the defaults
 * stand.
 */
public final class ToolbarPreferences {
    private static final String FILE = "pspdfkit_toolbars";
    private static final String POSITION_PREFIX = "position_";
    private static final String TOOL_ORDER = "tool_order";
    private static ToolbarPreferences instance;

    private final SharedPreferences preferences;

    private ToolbarPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized ToolbarPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new ToolbarPreferences(context);
        }
        return instance;
    }

    /** The stored position of the toolbar, or the default when none is stored. */
    public ToolbarCoordinatorLayout.LayoutParams.Position resolvePosition(View toolbar,
            ToolbarCoordinatorLayout.LayoutParams.Position defaultPosition) {
        String stored = preferences.getString(POSITION_PREFIX + toolbar.getId(), null);
        return stored == null ? defaultPosition : ToolbarCoordinatorLayout.LayoutParams.Position.valueOf(stored);
    }

    /** The tools in the order they were last used, most recent first. */
    public List<Pair<AnnotationTool, AnnotationToolVariant>> getToolOrder() {
        List<Pair<AnnotationTool, AnnotationToolVariant>> order = new ArrayList<>();
        String stored = preferences.getString(TOOL_ORDER, "");
        for (String name : stored.split(",")) {
            if (!name.isEmpty()) {
                order.add(new Pair<>(AnnotationTool.valueOf(name), AnnotationToolVariant.write()));
            }
        }
        return order;
    }
}
