/*
 * Event that calls onValueChanged on a ValueSource listener. The value passed is read from the
 * stored SourceState at invoke time, not when the event is created.
 */
package o;

public final class ValueChangedEvent implements EventDispatcher.Event {
    private SourceState state;

    public ValueChangedEvent(SourceState state) {
        this.state = state;
    }

    @Override
    public final void invoke(Object listener) {
        SourceState sourceState = this.state;
        ((ValueSource.Listener) listener).onValueChanged(sourceState.value);
    }
}
