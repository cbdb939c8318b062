package app;

/** A token told when its consumer is called (TokenConsumer). */
public abstract class Token {
    protected abstract void accepted();

    public static void onAccept(Token token) {
        token.accepted();
    }
}
