/*
 * Sends one activation request. It builds JSON and device headers, creates an executor for the
 * normalized endpoint, and reports to the collector as NetworkResult values, switching to the
 * repository's IO dispatcher only for the call and the parsing.
 */
package app

import com.prirero.android.models.result.NetworkResult
import common.NetworkInfo as NetworkUtils
import common.SystemInfo as LocaleUtils
import network.RemoteUrlLoader as HttpRequestExecutor

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

import okhttp3.Response
import okhttp3.ResponseBody

class ActivationRequest(
    private val reference: ActivationRepository,
    private val endpoint: String,
    private val branding: String,
    private val extraParams: Map<String, String>,
    private val parser: (ResponseBody) -> Any
) {
    // Emits Loading, then Success with the parsed body, or Error with the HTTP code when a response was received.
    suspend fun send(collector: FlowCollector<NetworkResult<*>>) {
        val headers =
            mapOf("Accept" to "application/json", "Content-Type" to "application/json", "branding" to branding, "scheme" to MainApplication.instance.scheme(), "language" to LocaleUtils.getSystemIso639Language(), "deviceId" to MainApplication.instance.deviceId)


        val retrofit =
            HttpRequestExecutor(ActivationRepository.normalizeEndpoint(endpoint),headers)

        // The local IP travels as a per-call header, apart from the headers given to the executor.
        val header = mapOf("localip" to NetworkUtils.getIpAddress())

        // Loading is emitted on the caller's context before the dispatcher switch.
        collector.emit(NetworkResult.Loading)
        return withContext(ActivationRepository.ioDispatcher(reference)) {
            var response: Response? = null

            try {
               response = retrofit.execute(extraParams,header)
                collector.emit(NetworkResult.Success(reference.handleResponse(response, parser)))
            } catch (t: Throwable) {
                // A throw inside handleResponse or parser still carries the received code; a throw
                // from execute leaves it null.
                collector.emit(NetworkResult.Error(t, response?.code))
            }

        }
    }

}
