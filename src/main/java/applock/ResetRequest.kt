package applock

import java.io.IOException

/** The app lock's reset request to the platform. */
interface ResetRequest {
    /** Told how the request ended. */
    interface ResponseCallback {
        fun onFailure(ex: IOException)
        fun onSuccess()
    }
}
