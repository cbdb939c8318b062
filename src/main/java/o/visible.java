package o;

import com.google.firebase.crashlytics.internal.network.HttpMethod;

public final class visible extends JsonTypeInfo$None {
    public visible(String host, String url, all writer, String version) {
        // Always sends POST; host, url, writer and version pass through unchanged.
        super(host, url, writer, HttpMethod.POST, version);
    }
}
