/*
 * Closes a socket when an okio AsyncTimeout fires and reports timeouts as SocketTimeoutException
 * with any cause attached. A failed close is logged at WARNING, but AssertionErrors other than
 * Android's getsockname error are rethrown. The suppression allows use of okio's internal
 * isAndroidGetsocknameError.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import okio.AsyncTimeout
import okio.isAndroidGetsocknameError
import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level
import java.util.logging.Logger

internal class TimedOutSocketCloser(private val socket: Socket) : AsyncTimeout() {
    protected override fun newTimeoutException(cause: IOException?): IOException {
        val ioe = SocketTimeoutException("timeout")
        if (cause != null) {
            ioe.initCause(cause)
        }
        return ioe
    }

    protected override fun timedOut() {
        try {
            // Closing the socket makes any read or write blocked on it fail, which ends the
            // timed-out operation.
            socket.close()
        } catch (e: Exception) {
            Logger.getLogger("okio.Okio").log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: AssertionError) {
            // An AssertionError is logged only when it is Android's getsockname
            // failure; otherwise it propagates.
            if (!e.isAndroidGetsocknameError) throw e
            Logger.getLogger("okio.Okio").log(Level.WARNING, "Failed to close timed out socket $socket", e)
        }

    }
}
