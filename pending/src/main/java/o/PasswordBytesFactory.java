/*
 * Wraps each helper configuration in a CipherOpenHelper that carries the stored password bytes;
 * the public constructor leaves the hook null and sets the enabled flag to true.
 */
package o;

public final class PasswordBytesFactory implements OpenHelper.Factory {
    /**
     * The same array reference is passed to every helper that wrap creates.
     */
    private final byte[] password;
    private final DatabaseHooks.Hook listener;
    private final boolean enabled;

    public PasswordBytesFactory(byte[] password) {
        this(password, null);
    }

    private PasswordBytesFactory(byte[] password, DatabaseHooks.Hook listener) {
        this(password, listener, true);
    }

    private PasswordBytesFactory(byte[] password, DatabaseHooks.Hook listener, boolean enabled) {
        this.password = password;
        this.listener = listener;
        this.enabled = enabled;
    }

    @Override
    public OpenHelper wrap(OpenHelper.Configuration flowable) {
        return new CipherOpenHelper(flowable, password, listener, enabled);
    }

}
