/*
 * Builds the request Bundle for an instance-ID registration call carried over the cloud-messaging
 * Rpc. The public constructor checks that the FirebaseApp is not deleted, then uses its
 * application context to create the Rpc. fillRequestBundle copies in the caller's ids, the app
 * options, version values from AppMetadata, a hashed app name, an optional installations auth
 * token and optional heartbeat and user-agent headers. Each read of the FirebaseApp repeats the
 * deleted check, so a call made after deletion throws IllegalStateException from
 * Preconditions.checkState.
 */
package o;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutionException;

public final class RegistrationRpc {
    public final Rpc rpc;
    private final AppMetadata metadata;
    private final InstanceProvider<UserAgentSource> userAgentProvider;
    private final InstanceProvider<HeartBeatInfo> heartBeatInfoProvider;
    private final InstallationsSource installations;
    private final FirebaseApp app;

    public RegistrationRpc(FirebaseApp app, AppMetadata metadata, InstanceProvider<UserAgentSource> userAgentProvider, InstanceProvider<HeartBeatInfo> heartBeatInfoProvider, InstallationsSource installations) {
        // checkedContext runs before delegation, so a deleted app fails before any Rpc is created.
        this(app, metadata, new Rpc(checkedContext(app)), userAgentProvider, heartBeatInfoProvider, installations);
    }

    private RegistrationRpc(FirebaseApp app, AppMetadata metadata, Rpc rpc, InstanceProvider<UserAgentSource> userAgentProvider, InstanceProvider<HeartBeatInfo> heartBeatInfoProvider, InstallationsSource installations) {
        this.app = app;
        this.metadata = metadata;
        this.rpc = rpc;
        this.userAgentProvider = userAgentProvider;
        this.heartBeatInfoProvider = heartBeatInfoProvider;
        this.installations = installations;
    }

    /**
     * Throws IllegalStateException for a deleted app; otherwise returns the context that the new
     * Rpc is bound to.
     */
    private static Context checkedContext(FirebaseApp app) {
        Preconditions.checkState(!app.deleted.get(), "FirebaseApp was deleted");
        return app.applicationContext;
    }

    /**
     * Hashes the app name with SHA-1 and Base64-encodes the 20-byte digest; unpadded, that gives
     * 27 characters (160 bits at 6 bits per character, rounded up).
     */
    private String getHashedAppName() {
        FirebaseApp app = this.app;
        Preconditions.checkState(!app.deleted.get(), "FirebaseApp was deleted");
        String name = app.name;
        try {
            // getBytes() uses the platform default charset, so a name with non-ASCII characters
            // hashes according to that charset.
            byte[] bytes = name.getBytes();
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(bytes);
            // URL-safe, unpadded, without line breaks
            return Base64.encodeToString(digest, 11);
        } catch (NoSuchAlgorithmException e) {
            // Returned only when the runtime has no SHA-1 provider, so the request still carries a
            // value under this key.
            return "[HASH-ERROR]";
        }
    }

    /**
     * Writes into the caller's bundle and returns that same instance, replacing any values already
     * stored under these keys; the sender id is stored under both "sender" and "subtype".
     */
    public final Bundle fillRequestBundle(String appId, String senderId, String scope, Bundle bundle) {
        bundle.putString("scope", scope);
        bundle.putString("sender", senderId);
        bundle.putString("subtype", senderId);
        bundle.putString("appid", appId);
        FirebaseApp app = this.app;
        Preconditions.checkState(!app.deleted.get(), "FirebaseApp was deleted");
        bundle.putString("gmp_app_id", app.options.applicationId);
        // Numeric values are stored as decimal strings, because every entry in this bundle is a
        // string.
        bundle.putString("gmsv", Integer.toString(this.metadata.getGmsVersionCode()));
        bundle.putString("osv", Integer.toString(Build.VERSION.SDK_INT));
        bundle.putString("app_ver", this.metadata.getAppVersionCode());
        bundle.putString("app_ver_name", this.metadata.getAppVersionName());
        bundle.putString("firebase-app-name-hash", getHashedAppName());
        try {
            // Tasks.await blocks the calling thread until the token task finishes; a failed or
            // interrupted fetch only leaves the auth header out.
            String authToken = Tasks.await(this.installations.fetchAuthToken()).getToken();
            // A null or empty token also leaves the key out rather than sending a blank value.
            if (!TextUtils.isEmpty(authToken)) {
                bundle.putString("Goog-Firebase-Installations-Auth", authToken);
            }
        } catch (ExecutionException | InterruptedException ignored) {
            // continue without the installation token
        }
        bundle.putString("cliv", "fiid-21.0.0");
        HeartBeatInfo heartBeatInfo = this.heartBeatInfoProvider.get();
        UserAgentSource userAgentSource = this.userAgentProvider.get();
        // Both headers are written only when both providers return an instance and the "fire-iid"
        // heartbeat is not NONE; the heartbeat code is sent as a decimal string.
        if (heartBeatInfo != null && userAgentSource != null) {
            HeartBeatInfo.HeartBeat heartBeat = heartBeatInfo.getHeartBeatCode("fire-iid");
            if (heartBeat != HeartBeatInfo.HeartBeat.NONE) {
                bundle.putString("Firebase-Client-Log-Type", Integer.toString(heartBeat.code));
                bundle.putString("Firebase-Client", userAgentSource.getUserAgent());
            }
        }
        return bundle;
    }
}
