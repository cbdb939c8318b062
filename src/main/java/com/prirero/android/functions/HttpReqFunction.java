/*
 * Sends an HTTP PUT or POST described by the url, headers, method and body parameters inside a
 * BackgroundTask, and judges the result by the status code. PUT either uploads a file or sends the
 * body string, POST posts the body through JsonRequest, and any other method is logged and
 * rejected. Failures, including status codes outside the accepted range, reach onError, where they
 * are only logged.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import com.prirero.android.api.UrlLoader;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import common.Logger;
import o.BackgroundTask;
import common.ServiceLocator;
import o.JsonRequest;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class HttpReqFunction extends PrireRoFunction {

  protected static final String TAG = HttpReqFunction.class.getSimpleName();

  @Override
  public void execute(final Fragment fragment) {
    Map<String, Object> config = getParameters();
    config.get("on");
    String body = (String) config.get("body");
    Map headers = (Map) config.get("headers");

    final UrlLoader urlLoader = new UrlLoader((String) config.get("url"), headers);
    final String method = (String) config.get("method");

    new BackgroundTask() {
      @Override
      public void doInBackground() throws Exception {
        int responseCode;
        // A null method fails both comparisons and reaches the rejecting branch.
        if ("PUT".equalsIgnoreCase(method)) {
          // a body starting with '@' names a file to upload
          if (body != null && body.startsWith("@")) {
            // Everything after the '@' is the path, so "@/tmp/a.json" uploads /tmp/a.json.
            File data = new File(body.substring(1));
            JsonRequest spec = new JsonRequest(urlLoader.url, urlLoader.headers);
            RequestBody requestBody = RequestBody.create(MediaType.parse("database/couchdb"), data);
            Request request = new Request.Builder().url(spec.getUrl()).put(requestBody).headers(spec.getHeaders()).build();
            Response response = ServiceLocator.httpClient().newCall(request).execute();
            // Each response is closed right after its code is read, since only the code is used.
            responseCode = response.code();
            response.close();
          } else {
            // A missing body becomes an empty request body; the request is still sent.
            byte[] bytes = body != null ? body.getBytes() : new byte[0];
            JsonRequest spec = new JsonRequest(urlLoader.url, urlLoader.headers);
            RequestBody requestBody = RequestBody.create(spec.getMediaType(), bytes);
            Request request = new Request.Builder().url(spec.getUrl()).put(requestBody).headers(spec.getHeaders()).build();
            Response response = ServiceLocator.httpClient().newCall(request).execute();
            responseCode = response.code();
            response.close();
          }
        } else if ("POST".equalsIgnoreCase(method)) {
          Response response;
          if (body != null) {
            response = new JsonRequest(urlLoader.url, urlLoader.headers).postBytes(body.getBytes("UTF-8"));
          } else {
            response = new JsonRequest(urlLoader.url, urlLoader.headers).postBytes(new byte[0]);
          }
          responseCode = response.code();
          response.close();
        } else {
          String error = "Unimplemented httpreq op: " + config.get("method");
          Logger.log(TAG, error);
          throw new IllegalArgumentException(error);
        }
        // Accepts codes 200 through 399: 204 or 302 succeed, while 199 or 404 throw an IOException
        // naming the code.
        if (responseCode < 200 || responseCode >= 400) {
          throw new IOException("Request failed with code " + responseCode);
        }
      }

      @Override
      public void onError(Throwable e) {
        // Only logs the error; the caller of execute gets no result either way.
        Logger.error(TAG, "Failed with error", e);
      }
    }.execute();
  }
}
