package o;

/**
 * What DelayedFlagSetter enables later, held by a Holder.
 */
public interface ToggleController {
    void setEnabled(boolean enabled);

    class Holder {
        public Object target;
    }
}
