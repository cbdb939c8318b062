package o;

/**
 * A callback kept in its owner's registry until RsaEncryptionUtil.run takes it out and hands the
 * options to its target.
 */
public final class CallbackEntry {
    public CallbackRegistry owner;
    public Target target;

    public interface Target {
        void deliver(Dispatcher options);
    }
}
