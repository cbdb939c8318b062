/*
 * Keeps one process-wide holder whose field any thread may read or replace; the field is volatile,
 * so a set on one thread is seen by later gets on others.
 */
package core;

import com.prirero.android.domain.data.model.PrireRoEvent;

/** Holds the event the app has open, null while none is. */
public final class ActiveEventHolder {
    private static final ActiveEventHolder INSTANCE = new ActiveEventHolder();

    private volatile PrireRoEvent activeEvent;

    private ActiveEventHolder() {
    }

    public static ActiveEventHolder getInstance() {
        return INSTANCE;
    }

    public PrireRoEvent getActiveEvent() {
        return activeEvent;
    }

    public void setActiveEvent(PrireRoEvent activeEvent) {
        this.activeEvent = activeEvent;
    }
}
