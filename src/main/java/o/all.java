package o;

import com.google.firebase.crashlytics.internal.network.HttpRequestFactory;

/**
 * The request factory that a Crashlytics call (o.JsonTypeInfo$None) sends through: the served
 * Crashlytics' own.
 */
public class all extends HttpRequestFactory {
}
