package com.google.firebase.crashlytics.internal.network;

/**
 * Stand-in for the HTTP methods of Crashlytics' network layer, which the served Crashlytics
 * (18.4.3) no longer holds; o.CrashlyticsPostCall names POST.
 */
public enum HttpMethod {
    GET, POST, PUT, DELETE
}
