/*
 * Fixes the HTTP method of a CrashlyticsCall to POST and passes host, URL, request factory and
 * version through unchanged.
 */
package o;

import com.google.firebase.crashlytics.internal.network.HttpMethod;
import com.google.firebase.crashlytics.internal.network.HttpRequestFactory;

public final class CrashlyticsPostCall extends CrashlyticsCall {
    public CrashlyticsPostCall(String host, String url, HttpRequestFactory writer, String version) {
        super(host, url, writer, HttpMethod.POST, version);
    }
}
