package o

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The interceptor on Injection's HTTP client. What it adds to a call is not in the sources: it
 * sends each request on as it is.
 */
class NameForDeserializationInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
