/*
 * Glide setup picked up through @GlideModule: String models are loaded as InputStreams by
 * StringStreamLoader's factory, built with the client from OkHttpClientProvider, and every request
 * defaults to ARGB_8888 decoding.
 */
package com.prirero.android.utils.image

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import o.Injection as OkHttpClientProvider
import app.OkHttpUrlLoader as StringStreamLoader
import java.io.InputStream

@GlideModule
class PrireRoGlideModule : AppGlideModule() {

    /**
     * With manifest parsing off, Glide modules declared in AndroidManifest are skipped, so only
     * this annotated module configures Glide.
     */
    override fun isManifestParsingEnabled() = false

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)

        // replace drops every loader already registered for String to InputStream, leaving this
        // factory as the only one for that pair.
        registry.replace(
            String::class.java,
            InputStream::class.java,
            StringStreamLoader.Factory(OkHttpClientProvider.okHttpClient())
        )
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // This RequestOption is set to default for each Glide call
        val requestOptions = RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)

        builder.setDefaultRequestOptions(requestOptions)
    }
}
