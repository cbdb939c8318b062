/*
 * Callback with two no-argument hooks that callers run before and after an action.
 */
package o;

public interface EnforcerCallback
{
    void onAfter();
    
    void onBefore();
}
