package o;

/**
 * What DelayedFlagSetter enables later, held by a Holder; not in the first commit.
 */
public interface ToggleController {
    void setEnabled(boolean enabled);

    class Holder {
        public Object target;
    }
}
