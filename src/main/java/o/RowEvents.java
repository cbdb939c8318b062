package o;

import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.io.Serializable;
import java.util.List;

/** The events a row runs when tapped: its nav doc's events, with the row's values. */
public final class RowEvents implements Serializable {
    private static final long serialVersionUID = 1L;
    public final List<NavEvent> navEvents;
    public final RenderValues renderValues;

    public RowEvents(List<NavEvent> navEvents, RenderValues renderValues) {
        this.navEvents = navEvents;
        this.renderValues = renderValues;
    }
}
