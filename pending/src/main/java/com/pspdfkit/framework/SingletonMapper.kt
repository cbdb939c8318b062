package com.pspdfkit.framework

import io.reactivex.internal.operators.single.SingleDelayWithCompletable
import o.MediaMetadataCompat
import o.PropertyNamingStrategy
import o.getDefaultValue
import o.getFilterProvider
import o.streamWriteFeatures
import o.withSimpleName

internal object SingletonMapper : PropertyNamingStrategy<streamWriteFeatures, withSimpleName<streamWriteFeatures>> {
    override fun apply(document: streamWriteFeatures): withSimpleName<streamWriteFeatures> {
        // Page cache preparation comes first. The document is emitted only after it completes, and
        // if it fails the result fails too.
        var show: getDefaultValue = ServiceRegistry.getPageCache().prepareDocument(document)

        var getInfo: withSimpleName<streamWriteFeatures> = withSimpleName.AudioAttributesCompatParcelizer(document)
        getFilterProvider.AudioAttributesCompatParcelizer(getInfo, "next is null")
        getInfo = SingleDelayWithCompletable(getInfo, show)
        // If a global hook is set, it wraps the result. Otherwise the result is returned as is.
        val assemblyHook = MediaMetadataCompat.ResultReceiver
        return if (assemblyHook != null) {
            MediaMetadataCompat.read(assemblyHook, getInfo) as withSimpleName<streamWriteFeatures>
        } else {
            getInfo
        }
    }
}
