/*
 * Runs two HTTP exchanges off the calling thread and reports each outcome through a
 * NativeResponseCallback: ping posts raw bytes and requestVersion issues a GET. Each one creates a
 * worker from the image loader's IO scheduler and performs the request on it. It then invokes the
 * callback once, with either the response body and status or an error string, and disposes the
 * worker. ApiRequests opens the connections and reads the bodies, and ApiResponse carries the
 * status code and body text between steps. buildDeviceInfo is separate and synchronous, producing
 * a JSON string that describes the device and the app.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.content.pm.PackageInfoCompat;

import com.pspdfkit.framework.jni.NativeResponseCallback;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Locale;

import io.reactivex.Scheduler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends ping and version requests to the backend.
 */
public class PingClient {
    @AnyThread
    public static void ping(final byte[] data, final NativeResponseCallback callback) {
        // A separate worker is created per call and handed to the task, which disposes it once the
        // callback has run.
        final Scheduler.Worker disposable = ServiceRegistry.getImageLoader().getIoScheduler().createWorker();
        disposable.schedule(() -> pingInBackground(data, callback, disposable));
    }

    @WorkerThread
    private static void pingInBackground(final byte[] data, final NativeResponseCallback callback, @NonNull final Scheduler.Worker disposable) {
        // Any exception, whether from the request or from UTF-8 encoding, becomes an error
        // callback with a null body, status 0, the error flag set and the exception's text.
        try {
            final ApiResponse pingResult = postPing(data);
            if (callback != null) {
                callback.didReceiveResponse(pingResult.getBody().getBytes("UTF-8"), pingResult.getStatusCode(), false, null);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.didReceiveResponse(null, 0, true, e.toString());
            }
        }
        // Runs after both the success and error branches, releasing the worker created in ping.
        disposable.dispose();
    }

    @AnyThread
    public static void requestVersion(final NativeResponseCallback callback) {
        final Scheduler.Worker disposable = ServiceRegistry.getImageLoader().getIoScheduler().createWorker();
        // Same worker pattern as ping, with the GET performed in requestVersionInBackground.
        disposable.schedule(() -> requestVersionInBackground(callback, disposable));
    }

    /**
     * Builds a JSON description of the device and the app.
     */
    @Nullable
    public static String buildDeviceInfo(@NonNull final Context context) {
        try {
            final JSONObject body = new JSONObject();
            body.put("product_id", 2);
            // Values are joined with slashes, e.g. release "10" and SDK 29 give "10/29".
            body.put("system_version", Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT);
            body.put("device_model", Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.DEVICE);
            body.put("preferred_locale", Locale.getDefault().toString());
            body.put("bundle_id", context.getPackageName());
            // If the package lookup fails, both app version fields are left out and the rest of
            // the JSON is still returned.
            try {
                final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                body.put("app_version", packageInfo.versionName);
                // The mask keeps only the low 32 bits of the long version code, so a code of
                // 0x100000005 is reported as "5"; the number is sent as a string.
                body.put("app_version_short", String.valueOf(PackageInfoCompat.getLongVersionCode(packageInfo) & 0xffffffffL));
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            body.put("pspdf_version", "6.1.1");
            body.put("pspdf_date", "2020-01-15T13:05:54.618Z");
            return body.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Holds the HTTP status code and the text read by ApiRequests.readResponse; both the ping and
     * version paths build one before invoking the callback.
     */
    static class ApiResponse {
        private int statusCode;

        private String body;

        public ApiResponse(int statusCode, String body) {
            this.statusCode = statusCode;
            this.body = body;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getBody() {
            return body;
        }
    }

    @Nullable
    @WorkerThread
    private static ApiResponse postPing(final byte[] data) throws IOException {
        // A null payload returns null without opening a connection.
        if (data == null) {
            return null;
        }

        final HttpURLConnection connection = ApiRequests.openConnection("/api/v1/ping");
        // Output is enabled for the request body, and caches are disabled so each ping goes out as
        // a fresh request.
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setUseCaches(false);

        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/octet-stream");

        connection.connect();

        // The outer finally disconnects whether writing or reading throws; the inner finally
        // closes the stream, finishing the request body before the response code is read.
        try {
            final OutputStream os = new BufferedOutputStream(connection.getOutputStream());
            try {
                os.write(data);
                os.flush();
            } finally {
                os.close();
            }

            final int code = connection.getResponseCode();
            final String response = ApiRequests.readResponse(connection);
            return new ApiResponse(code, response);
        } finally {
            connection.disconnect();
        }
    }

    @WorkerThread
    private static void requestVersionInBackground(final NativeResponseCallback callback, @NonNull final Scheduler.Worker disposable) {
        try {
            // Input only: no request body is sent for this GET.
            final HttpURLConnection connection = ApiRequests.openConnection("/api/v1/products/example-android/version");
            connection.setDoOutput(false);
            connection.setDoInput(true);
            connection.setUseCaches(false);

            connection.setRequestMethod("GET");

            connection.connect();

            final int code;
            final String response;
            // Status and body are read inside try so the connection is disconnected even if
            // reading throws; the callback runs only after disconnecting.
            try {
                code = connection.getResponseCode();
                response = ApiRequests.readResponse(connection);
            } finally {
                connection.disconnect();
            }
            final ApiResponse res = new ApiResponse(code, response);
            if (callback != null) {
                callback.didReceiveResponse(res.getBody().getBytes("UTF-8"), res.getStatusCode(), false, null);
            }

        } catch (final Exception e) {
            if (callback != null) {
                callback.didReceiveResponse(null, 0, true, e.toString());
            }
        }
        disposable.dispose();
    }
}
