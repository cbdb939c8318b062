package o;

/** An event that an EventWriter writes. */
public interface ContentEvent {
}
