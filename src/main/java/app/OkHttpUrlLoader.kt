/*
 * Adapts OkHttp to Glide by turning every String model into an OkHttpStreamFetcher that shares one
 * OkHttpClient. The Factory builds these loaders around the client it was given. Each load is
 * cached under the raw string, so equal strings share cached results.
 */
package app

import java.io.InputStream

import okhttp3.OkHttpClient

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey

class OkHttpUrlLoader(private val client: OkHttpClient) : ModelLoader<String, InputStream> {

    class Factory(private val client: OkHttpClient) : ModelLoaderFactory<String, InputStream> {

        /**
         * Each build makes a new loader, but all of them share the factory's client.
         */
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, InputStream> {
            return OkHttpUrlLoader(client)
        }

        // Glide's factory contract; the shared client is not this factory's to release.
        override fun teardown() {}

    }

    override fun buildLoadData(imageUri: String, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        // Only the string goes into the cache key; width, height and options do not change it.
        return ModelLoader.LoadData(ObjectKey(imageUri),
                OkHttpStreamFetcher(client, imageUri))
    }

    override fun handles(model: String): Boolean {
        // Every string is accepted, including ones that are not URLs; those fail later when the
        // fetcher parses the URL.
        return true
    }

}
