package o;

/**
 * Stand-in for the PDF library's internals (not served): the Instant
 * document that an authentication event comes from; its listeners read none of its members.
 */
public interface InstantDocument {
}
