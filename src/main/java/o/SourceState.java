package o;

/**
 * A source's state as o.ValueChangedEvent hands it on: the value it holds now.
 */
public class SourceState {
    public Object value;
}
