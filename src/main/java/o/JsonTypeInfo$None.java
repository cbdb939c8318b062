package o;

import com.google.firebase.crashlytics.internal.network.HttpMethod;

/**
 * A Crashlytics call to a URL with one HTTP method (o.CrashlyticsPostCall posts), as its subclasses name the
 * base.
 */
public abstract class JsonTypeInfo$None {
    protected final String host;
    protected final String url;
    protected final all requestFactory;
    protected final HttpMethod method;
    protected final String version;

    protected JsonTypeInfo$None(String host, String url, all requestFactory, HttpMethod method, String version) {
        this.host = host;
        this.url = url;
        this.requestFactory = requestFactory;
        this.method = method;
        this.version = version;
    }
}
