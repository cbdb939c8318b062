/*
 * Holds one Token and, on each accept, passes that token to Token.onAccept, ignoring the accepted
 * object.
 */
package app;

public final class TokenConsumer implements ObjectConsumer {
    private Token token;

    public TokenConsumer(Token token) {
        this.token = token;
    }

    @Override
    public final void accept(Object obj) {
        Token.onAccept(this.token);
    }
}
