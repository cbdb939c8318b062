/*
 * Implements a Glide fetcher that downloads a URL through an OkHttp call factory and hands the
 * body to Glide as an InputStream. loadData parses the URL; a malformed one is reported as a
 * failure and no request is sent. Otherwise it enqueues an asynchronous call. The call's
 * ResponseCallback stores the response body on this fetcher, then delivers either its byte stream
 * or a failure. cancel stops the call in flight, and cleanup closes the body afterwards. call is
 * volatile because cancel can run on another thread than loadData.
 */
package app

import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher

import o.Logger

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class OkHttpStreamFetcher(private val client: Call.Factory, private val url: String) : DataFetcher<InputStream> {

    private var stream: InputStream? = null
    /**
     * This is public because ResponseCallback writes it from OkHttp's callback thread, and cleanup
     * later closes it from here.
     */
    var responseBody: ResponseBody? = null

    @Volatile
    private var call: Call? = null

    override fun cleanup() {
        stream?.close()
        responseBody?.close()
    }

    override fun cancel() {
        call?.cancel()
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        var serverUrl: URL? = null
        try {
            serverUrl = URL(url)
        } catch (e: MalformedURLException) {
            Logger.error(e)
            // serverUrl stays null after this, so the let block below is skipped and no request is
            // made.
            callback.onLoadFailed(MalformedURLException("Following url: $url is malformed"))
        }
        serverUrl?.let {
            val request = Request.Builder().url(it).build()
            call = client.newCall(request)
            // enqueue returns at once; the result reaches Glide only through ResponseCallback.
            call?.enqueue(ResponseCallback(callback, this))
        }
    }

    class ResponseCallback(private val callback: DataFetcher.DataCallback<in InputStream>, private val fetcher: OkHttpStreamFetcher) : Callback {

        override fun onResponse(call: Call, response: Response) {
            // The body is stored before the success check so cleanup can close it on both
            // branches.
            fetcher.responseBody = response.body
            if (response.isSuccessful) {
                fetcher.responseBody?.let {
                    // The stream is not closed here; it is released when cleanup closes the body.
                    callback.onDataReady(it.byteStream())
                } ?: callback.onLoadFailed(HttpException("respondBody is null", 404))
            } else {
                // A response outside 2xx, such as a 404, is reported with its own message and
                // status code.
                callback.onLoadFailed(HttpException(response.message, response.code))
            }
        }

        override fun onFailure(call: Call, e: IOException) {
            // I/O errors, including those from a cancelled call, are passed to Glide unchanged.
            callback.onLoadFailed(e)
        }
    }
}
