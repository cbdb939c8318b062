// Stand-in for ExoPlayer's OkHttp extension (com.google.android.exoplayer2.ext.okhttp), which no
// registry serves: an HttpDataSource that loads through the app's OkHttp client.
package com.google.android.exoplayer2.ext.okhttp

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import okhttp3.Call
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.io.InputStream

class OkHttpDataSource(
    private val callFactory: Call.Factory,
    private val userAgent: String?,
    private val defaultRequestProperties: HttpDataSource.RequestProperties,
) : BaseDataSource(true), HttpDataSource {

    class Factory(private val callFactory: Call.Factory) : HttpDataSource.Factory {
        /**
         * A plain property here, so its setter returns nothing, unlike ExoPlayer's
         * Factory.setUserAgent, which returns the Factory so that calls can be chained.
         */
        var userAgent: String? = null
        private val defaultRequestProperties = HttpDataSource.RequestProperties()

        override fun createDataSource(): HttpDataSource = OkHttpDataSource(callFactory, userAgent, defaultRequestProperties)

        override fun getDefaultRequestProperties(): HttpDataSource.RequestProperties = defaultRequestProperties

        override fun setDefaultRequestProperties(properties: Map<String, String>): Factory {
            defaultRequestProperties.clearAndSet(properties)
            return this
        }
    }

    private val requestProperties = HttpDataSource.RequestProperties()
    private var dataSpec: DataSpec? = null
    private var response: Response? = null
    private var stream: InputStream? = null
    private var bytesRemaining = C.LENGTH_UNSET.toLong()

    override fun open(dataSpec: DataSpec): Long {
        this.dataSpec = dataSpec
        transferInitializing(dataSpec)
        val builder = Request.Builder().url(dataSpec.uri.toString())
        for ((name, value) in defaultRequestProperties.snapshot + requestProperties.snapshot + dataSpec.httpRequestHeaders) {
            builder.header(name, value)
        }
        if (dataSpec.position != 0L || dataSpec.length != C.LENGTH_UNSET.toLong()) {
            val end = if (dataSpec.length == C.LENGTH_UNSET.toLong()) "" else (dataSpec.position + dataSpec.length - 1).toString()
            builder.header("Range", "bytes=${dataSpec.position}-$end")
        }
        userAgent?.let { builder.header("User-Agent", it) }
        builder.method(dataSpec.httpMethodString, dataSpec.httpBody?.toRequestBody())
        val response = try {
            callFactory.newCall(builder.build()).execute()
        } catch (e: IOException) {
            throw HttpDataSource.HttpDataSourceException("Unable to connect", e, dataSpec, HttpDataSource.HttpDataSourceException.TYPE_OPEN)
        }
        this.response = response
        if (!response.isSuccessful) {
            val headers = response.headers.toMultimap()
            response.close()
            // The error body is not read into the exception here, unlike ExoPlayer's
            // OkHttpDataSource, which passes the response body bytes to
            // InvalidResponseCodeException.
            throw HttpDataSource.InvalidResponseCodeException(response.code, response.message, headers, dataSpec)
        }
        val body = response.body!!
        stream = body.byteStream()
        // A server that ignores the range sends the whole resource, so the start is skipped here.
        if (response.code == 200 && dataSpec.position != 0L) {
            stream!!.skip(dataSpec.position)
        }
        val contentLength = body.contentLength()
        bytesRemaining = when {
            dataSpec.length != C.LENGTH_UNSET.toLong() -> dataSpec.length
            contentLength == -1L -> C.LENGTH_UNSET.toLong()
            response.code == 200 -> contentLength - dataSpec.position
            else -> contentLength
        }
        transferStarted(dataSpec)
        return bytesRemaining
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        if (readLength == 0) return 0
        if (bytesRemaining == 0L) return C.RESULT_END_OF_INPUT
        val toRead = if (bytesRemaining == C.LENGTH_UNSET.toLong()) readLength else minOf(readLength.toLong(), bytesRemaining).toInt()
        val read = try {
            stream!!.read(buffer, offset, toRead)
        } catch (e: IOException) {
            throw HttpDataSource.HttpDataSourceException(e, dataSpec!!, HttpDataSource.HttpDataSourceException.TYPE_READ)
        }
        if (read == -1) return C.RESULT_END_OF_INPUT
        if (bytesRemaining != C.LENGTH_UNSET.toLong()) bytesRemaining -= read
        bytesTransferred(read)
        return read
    }

    override fun getUri(): Uri? = response?.request?.url?.toString()?.let { Uri.parse(it) }

    override fun close() {
        if (response != null) {
            response?.close()
            response = null
            stream = null
            transferEnded()
        }
    }

    override fun setRequestProperty(name: String, value: String) = requestProperties.set(name, value)

    override fun clearRequestProperty(name: String) = requestProperties.remove(name)

    override fun clearAllRequestProperties() = requestProperties.clear()

    override fun getResponseCode(): Int = response?.code ?: -1

    override fun getResponseHeaders(): Map<String, List<String>> = response?.headers?.toMultimap() ?: emptyMap()
}
