/*
 * Abstract value receiver; overriding onComplete is optional since it does nothing.
 */
package core;

public abstract class ValueCallback<S> {
    public abstract void onValue(S s);

    public void onComplete() {
    }
}
