package o

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

internal class TimedOutSocketCloser(private val socket: Socket) : findEnumDeserializer() {
    protected override fun newTimeoutException(cause: IOException?): IOException {
        // Attaching the cause keeps the original IOException behind the generic timeout.
        val ioe = SocketTimeoutException("timeout")
        if (cause != null) {
            ioe.initCause(cause)
        }
        return ioe
    }

    /**
     * Closing the socket is the timeout action. Close failures are logged, never thrown.
     */
    protected override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            getClassName.read().log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: AssertionError) {
            // An AssertionError is logged only when getClassName.RemoteActionCompatParcelizer
            // accepts it; otherwise it propagates.
            if (!getClassName.RemoteActionCompatParcelizer(e)) throw e
            getClassName.read().log(Level.WARNING, "Failed to close timed out socket $socket", e)
        }

    }
}
