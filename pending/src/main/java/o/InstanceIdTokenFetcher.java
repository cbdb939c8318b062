/*
 * Builds one token request for a Firebase instance ID and runs it when the request queue calls
 * start. start fills a new Bundle through the instance's rpc, sends it with the rpc's client, and
 * maps the reply through RpcResponseContinuation on ExecutorHolder's executor. On success, the
 * resulting string is passed to firebaseInstanceId.write.
 */
package o;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;

final class InstanceIdTokenFetcher implements TokenRequestQueue.Request {
    private final String idValue;
    private final String extra;
    private final FirebaseInstanceId instanceId;
    private final String senderId;

    InstanceIdTokenFetcher(FirebaseInstanceId firebaseInstanceId, String str, String str2, String str3) {
        this.instanceId = firebaseInstanceId;
        this.idValue = str;
        this.senderId = str2;
        this.extra = str3;
    }

    @Override
    public final Task start() {
        FirebaseInstanceId firebaseInstanceId = this.instanceId;
        String str = this.idValue;
        String str2 = this.senderId;
        String str3 = this.extra;
        InstanceIdRpc rpc = firebaseInstanceId.AudioAttributesImplApi26Parcelizer;
        Bundle bundle = new Bundle();
        rpc.fillRequestBundle(str, str2, str3, bundle);
        // The constructor stores str, str2 and str3 as idValue, senderId and extra, but write
        // receives them reordered as senderId, extra, idValue, followed by the result.
        return rpc.client.send(bundle).continueWith(ExecutorHolder.getExecutor(), new RpcResponseContinuation(rpc)).onSuccessTask(firebaseInstanceId.AudioAttributesCompatParcelizer, result -> firebaseInstanceId.write(str2, str3, str, (String) result));
    }
}
