package internal;

/** A component and its callback (Factory, EscapeSequence, EscapeCodesForAscii). */
public interface Component {
    interface Callback {
    }
}
