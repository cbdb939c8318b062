/*
 * Keeps the fixed parts of one Crashlytics call (host, URL, request factory, HTTP method and
 * version) in final fields that subclasses read after construction.
 */
package o;

import com.google.firebase.crashlytics.internal.network.HttpMethod;
import com.google.firebase.crashlytics.internal.network.HttpRequestFactory;

/**
 * A Crashlytics call to a URL with one HTTP method (o.CrashlyticsPostCall posts).
 */
public abstract class CrashlyticsCall {
    protected final String host;
    protected final String url;
    protected final HttpRequestFactory requestFactory;
    /**
     * The subclass's constructor sets this, not the caller, so each subclass always uses the same
     * method.
     */
    protected final HttpMethod method;
    protected final String version;

    protected CrashlyticsCall(String host, String url, HttpRequestFactory requestFactory, HttpMethod method, String version) {
        this.host = host;
        this.url = url;
        this.requestFactory = requestFactory;
        this.method = method;
        this.version = version;
    }
}
