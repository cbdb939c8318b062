package o

import android.os.Build

object SdkVersions {
    /** ImageDecoder came with API 28. */
    @JvmStatic
    fun isImageDecoderAvailable(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
}
