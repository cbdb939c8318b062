package o;

import com.google.firebase.crashlytics.internal.network.HttpMethod;

public final class CrashlyticsPostCall extends JsonTypeInfo$None {
    public CrashlyticsPostCall(String host, String url, all writer, String version) {
        // Always sends POST; host, url, writer and version pass through unchanged.
        super(host, url, writer, HttpMethod.POST, version);
    }
}
