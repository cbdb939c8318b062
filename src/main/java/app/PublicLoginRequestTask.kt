package app

import com.prirero.android.tasks.BackEndTask
import network.RemoteUrlLoader

/**
 * The public login's request, sent again from the PIN page: the form's values posted as JSON to the
 * page's endpoint (relative to the platform). The result is the HTTP response; a refusal fails the
 * task with a BackEndException carrying its code.
 */
abstract class PublicLoginRequestTask(
    private val endpoint: String,
    private val params: Map<String, String>
) : BackEndTask<Void, Void, Any?>() {

    override fun doInBackground(vararg unused: Void?): Any? {
        val headers = mapOf("branding" to MainApplication.instance.branding(), "scheme" to MainApplication.instance.scheme())
        val response = RemoteUrlLoader(ActivationRepository.normalizeEndpoint(endpoint), headers).write(params)
        if (!response.isSuccessful) {
            response.close()
            throw BackEndTask.BackEndException(response.code, response.message)
        }
        return response
    }
}
