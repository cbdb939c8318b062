/*
 * Passes state.changedValue to the listener's onValueChanged; the field is read at invoke time
 * from the snapshot captured at construction.
 */
package app;

public final class ValueChangedEvent implements ListenerDispatch.Event {
    private PlayerStateSnapshot state;

    public ValueChangedEvent(PlayerStateSnapshot state) {
        this.state = state;
    }

    @Override // app.ListenerDispatch.Event
    public final void invoke(Object obj) {
        PlayerEvents.Listener listener = (PlayerEvents.Listener) obj;
        listener.onValueChanged(this.state.changedValue);
    }
}
