/*
 * Declares a holder for a string value with read, write and presence check, and a keyed lookup
 * that reports its outcome through Callback.
 */
package o;

public interface versionFor {

    public interface Callback {
        void onFailure();

        void onSuccess();
    }

    void getValue(String key, Callback callback);

    boolean hasValue();

    String readValue();

    void setValue(String value);
}
