/*
 * Holds an HTTP response's status code, message and okhttp headers in mutable public fields.
 */
package o;

import okhttp3.Headers;

public final class ResponseHead {
  public int code;
  public String message;
  public Headers headers;

  ResponseHead(int code, String message, Headers headers) {
    this.code = code;
    this.message = message;
    this.headers = headers;
  }
}
