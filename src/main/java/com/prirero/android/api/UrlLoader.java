/*
 * Holds a target URL and a header map, storing the references the constructor receives, and
 * declares an IOException subtype for HTTP failures.
 */
package com.prirero.android.api;

import com.prirero.android.utils.ObjectMapperFactory;

import java.io.IOException;
import java.util.Map;

public class UrlLoader {
	public Map<String, String> headers;
	public String url;

	public UrlLoader(String url, Map<String, String> headers) {
		ObjectMapperFactory.getObjectMapper();
		this.url = url;
		this.headers = headers;
	}

	public static class HttpException extends IOException {
        private static final long serialVersionUID = -8862813792689834325L;

	}
}
