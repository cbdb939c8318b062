/*
 * Lock contract: requestLock and verify report through a Callback that gets a result or a failure,
 * while currentState returns directly.
 */
package o;

import com.prirero.android.lock.data.LockProperties;

public interface LockApi
{
    void requestLock(Callback<LockProperties> requestLock);
    
    void verify(LockState verifyState, Callback<LockState> callback);
    
    LockState currentState();
    
    public interface Callback<T>
    {
        void onResult(T result);
        
        void onFailure();
    }
}
