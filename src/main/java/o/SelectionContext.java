package o;

/** The context in which an annotation is about to be selected, handed to selection listeners. */
public interface SelectionContext {
}
